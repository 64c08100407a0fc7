/*
 * Declares an ApiClient subclass that adds no methods or fields.
 */
package app.api.reserved4;

import app.net.request.ApiClient;

public class ReservedApi4 extends ApiClient {

}
