/*
 * Declares an ApiClient subclass that adds no methods or fields.
 */
package app.api.reserved8;

import app.net.request.ApiClient;

public class ReservedApi8 extends ApiClient {

}
