/*
 * Declares an ApiClient subclass that adds no methods or fields.
 */
package app.api.reserved2;

import app.net.request.ApiClient;

public class ReservedApi2 extends ApiClient {

}
