/*
 * Declares an ApiClient subclass that adds no methods or fields.
 */
package app.api.reserved10;

import app.net.request.ApiClient;

public class ReservedApi10 extends ApiClient {

}
