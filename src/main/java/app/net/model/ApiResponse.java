package app.net.model;

/**
 * The reply of a RequestService. Nothing in the app reads one yet.
 */
public class ApiResponse {
}
