package car.wuba.saas.middleware.protocol;

import car.wuba.saas.middleware.WareType;

/**
 * Reads a protocol string into a request; null when the string cannot be read.
 */
public interface ProtocolParser<T> {

    T parse(String protocol);

    interface Factory {
        ProtocolParser create(WareType type);
    }
}
