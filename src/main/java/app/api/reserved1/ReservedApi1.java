/*
 * Declares an ApiClient subclass that adds no methods or fields.
 */
package app.api.reserved1;

import app.net.request.ApiClient;

public class ReservedApi1 extends ApiClient {

}
