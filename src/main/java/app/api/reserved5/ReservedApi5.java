/*
 * Declares an ApiClient subclass that adds no methods or fields.
 */
package app.api.reserved5;

import app.net.request.ApiClient;

public class ReservedApi5 extends ApiClient {

}
