package app.net.model;

/**
 * A request that a RequestService executes. Nothing in the app builds one yet.
 */
public class ApiRequest {
}
