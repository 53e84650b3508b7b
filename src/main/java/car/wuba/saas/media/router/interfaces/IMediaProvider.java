package car.wuba.saas.media.router.interfaces;

import java.util.List;

/**
 * Found through ServiceLoader: lists the media service classes a module offers.
 */
public interface IMediaProvider {
    List<Class> registerServices();
}
