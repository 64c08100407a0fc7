/*
 * Empty base type that the request models extend; it declares no fields.
 */
package com.gardevex.whalecost.http.models;

public class TKReq {
}
