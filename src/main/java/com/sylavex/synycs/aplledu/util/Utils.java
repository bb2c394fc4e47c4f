/*
 * Shared string constants used as keys. Some values differ from their names, such as
 * STUDENT_TOKEN, so code should reference the constants rather than retype the text.
 */
package com.sylavex.synycs.aplledu.util;

public class Utils {

    public static final String User_ID_KEY = "USER_ID_KEY";
    public static final String NO_DATA = "NO_DATA";
    public static final String STUDENT_ID_KEY = "STUDENT_ID_KEY";
    public static final String STUDENT_TOKEN = "STUDENT_TOKEN_KEY";
    public static final String BATCH_ENROLLED_DATE = "BATCH_ENROOLED_DATE";
    public static final String STUDENT_NAME = "STUDENT_NAME";
}
