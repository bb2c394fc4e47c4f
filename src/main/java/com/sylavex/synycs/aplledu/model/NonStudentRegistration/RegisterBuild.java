/*
 * Keeps one process-wide, lazily created builder whose setters fill fields one at a time;
 * getRegistration then copies them into a fresh Registration. The address object is passed on by
 * reference, not copied.
 */
package com.sylavex.synycs.aplledu.model.NonStudentRegistration;

/**
 * Gathers the non-student registration fields across the two steps in one shared object, as
 * SignupBuild does for students. getRegistration copies them into a Registration for the request.
 */
public class RegisterBuild {

    /**
     * Null until the first getInstance call. After that the same instance is returned, and its
     * fields keep their last values until they are set again.
     */
    private static RegisterBuild registerBuild = null;

    private String userName;
    private String name;
    private String email;
    private String mobileNumber;
    private String password;
    private String otp;
    private StudentAddressDto studentAddressDto;

    /**
     * The private constructor means getInstance is the only way to obtain an instance.
     */
    private RegisterBuild() {

    }

    /**
     * Synchronized so that two threads making the first call cannot both see null and create
     * separate instances.
     */
    public static synchronized RegisterBuild getInstance() {
        if (registerBuild == null) {
            registerBuild = new RegisterBuild();
        }
        return registerBuild;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setStudentAddressDto(StudentAddressDto studentAddressDto) {
        this.studentAddressDto = studentAddressDto;
    }

    /**
     * Each call builds a new Registration. Fields never set remain null, and Gson by default
     * leaves null fields out of the JSON.
     */
    public Registration getRegistration() {
        Registration registration = new Registration();
        registration.setUserName(userName);
        registration.setName(name);
        registration.setEmail(email);
        registration.setMobileNumber(mobileNumber);
        registration.setPassword(password);
        registration.setOtp(otp);
        registration.setStudentAddressDto(studentAddressDto);
        return registration;
    }
}
