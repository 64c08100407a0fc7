/*
 * Declares an ApiClient subclass that adds no methods or fields.
 */
package app.api.reserved7;

import app.net.request.ApiClient;

public class ReservedApi7 extends ApiClient {

}
