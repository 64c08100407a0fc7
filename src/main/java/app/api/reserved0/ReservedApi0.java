/*
 * Declares an ApiClient subclass that adds no methods or fields.
 */
package app.api.reserved0;

import app.net.request.ApiClient;

public class ReservedApi0 extends ApiClient {

}
