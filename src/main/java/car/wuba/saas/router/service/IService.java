package car.wuba.saas.router.service;

/**
 * Marks a class whose @Action methods the router calls.
 */
public interface IService {
}
