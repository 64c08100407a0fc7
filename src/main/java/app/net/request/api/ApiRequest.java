/*
 * Adds nothing to ApiClient, so every member it has comes from there.
 */
package app.net.request.api;

import app.net.request.ApiClient;

/**
 * Its only constructor is the implicit no-argument one, which calls ApiClient's.
 */
public class ApiRequest extends ApiClient {

}
