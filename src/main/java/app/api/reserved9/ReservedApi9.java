/*
 * Declares an ApiClient subclass that adds no methods or fields.
 */
package app.api.reserved9;

import app.net.request.ApiClient;

public class ReservedApi9 extends ApiClient {

}
