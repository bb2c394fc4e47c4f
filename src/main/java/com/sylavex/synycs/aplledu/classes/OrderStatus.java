/*
 * Timeline row states; TimeLineAdapter maps each one to a marker drawable.
 */
package com.sylavex.synycs.aplledu.classes;

public enum OrderStatus {
    COMPLETED,
    ACTIVE,
    INACTIVE
}
