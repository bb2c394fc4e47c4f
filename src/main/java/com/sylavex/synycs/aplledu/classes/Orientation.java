/*
 * Layout direction given to TimeLineAdapter; VERTICAL is the only value.
 */
package com.sylavex.synycs.aplledu.classes;

public enum Orientation {
    VERTICAL
}
