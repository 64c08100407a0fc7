/*
 * Declares an ApiClient subclass that adds no methods or fields.
 */
package app.api.reserved6;

import app.net.request.ApiClient;

public class ReservedApi6 extends ApiClient {

}
