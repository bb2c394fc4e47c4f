/*
 * Process-wide holder that collects signup details across several steps and then turns them into a
 * Signup. Callers reach the one instance through getInstance, fill fields with setters as each
 * step finishes, and call getSignUP to build the object sent by ApiService.signupevent. The fields
 * live as long as the class is loaded and nothing here clears them, so values from an earlier
 * attempt stay until they are overwritten.
 */
package com.sylavex.synycs.aplledu.model.signup;

public class SignupBuild {
    /**
     * Created lazily on the first getInstance call and shared by every caller after that.
     */
    private static SignupBuild signupBuild = null;

    private String courseId ;
    private String dateOfBirth ;
    private String studentIdentityNumber;
    private String email ;
    private String invoiceNumber;
    private String mobileNumber ;
    private String orderNumber;
    private String password;
    private String image;
    private String doorNumberStreetAreaPincode;
    private String city;
    /**
     * selected_course is kept here only; getSignUP does not copy it into the Signup.
     */
    private String selected_course;
    private String otp;

    public String getOtp() {
        return otp;
    }


    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getDoorNumberStreetAreaPincode() {
        return doorNumberStreetAreaPincode;
    }

    public void setDoorNumberStreetAreaPincode(String doorNumberStreetAreaPincode) {
        this.doorNumberStreetAreaPincode = doorNumberStreetAreaPincode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSelected_course() {
        return selected_course;
    }

    public void setSelected_course(String selected_course) {
        this.selected_course = selected_course;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }



    /**
     * Private, so the only way to obtain an instance is through getInstance.
     */
    private SignupBuild(){

    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getStudentIdentityNumber() {
        return studentIdentityNumber;
    }

    public void setStudentIdentityNumber(String studentIdentityNumber) {
        this.studentIdentityNumber = studentIdentityNumber;
    }



    /**
     * synchronized makes the null check and the creation one atomic step, so two threads calling
     * at once still get the same object; the setters themselves are not synchronized.
     */
    public static synchronized SignupBuild getInstance(){
        if (signupBuild == null){
            signupBuild = new SignupBuild();
        }
        return signupBuild;
    }

    /**
     * Builds a fresh Signup from the current field values on each call, so later changes here do
     * not reach a Signup already returned. Fields never set are passed on as null.
     */
    public Signup getSignUP(){
        Signup signup = new Signup();
        signup.setEmail(email);
        signup.setDateOfBirth(dateOfBirth);
        signup.setInvoiceNumber(invoiceNumber);
        signup.setMobileNumber(mobileNumber);
        signup.setPassword(password);
        signup.setOrderNumber(orderNumber);
        signup.setStudentIdentityNumber(studentIdentityNumber);
        signup.setCourseId(courseId);
        signup.setImage(image);
        signup.setCity(city);
        signup.setDoorNumberStreetAreaPincode(doorNumberStreetAreaPincode);
        signup.setOtp(otp);
        return signup;
    }
}
