/*
 * Registration reply with the same shape as LoginResponse, so it carries the same userId and im
 * credentials.
 */
package com.evnera.fitbill.entity.HttpResponse;

public class RegisterResponse extends LoginResponse {
}
