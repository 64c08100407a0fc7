/*
 * Declares an ApiClient subclass that adds no methods or fields.
 */
package app.api.reserved3;

import app.net.request.ApiClient;

public class ReservedApi3 extends ApiClient {

}
