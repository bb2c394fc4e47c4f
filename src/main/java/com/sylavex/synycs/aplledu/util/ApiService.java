/*
 * Retrofit service interface describing the app's HTTP calls for events, programs, student and
 * non-student accounts, OTP checks, password resets, profile data and feedback. Retrofit generates
 * the implementation, and each method only returns a Call, so nothing is sent until the caller
 * executes or enqueues it. Paths are relative to the Retrofit base URL: @Path values replace the
 * braced segments, @Query values are appended to the URL, and @Body objects go through the
 * configured converter. For example, getPaginationEvents(2, 10) requests
 * student/event/alleventsspagination?page=2&size=10.
 */
package com.sylavex.synycs.aplledu.util;

import com.sylavex.synycs.aplledu.model.Login.Login;
import com.sylavex.synycs.aplledu.model.Login.ResponseLogin;
import com.sylavex.synycs.aplledu.model.NonStudentRegistration.Registration;
import com.sylavex.synycs.aplledu.model.NonStudentRegistration.ResponseRegister;
import com.sylavex.synycs.aplledu.model.ProfileImage.ProfileImage;
import com.sylavex.synycs.aplledu.model.Program.ProgramId;
import com.sylavex.synycs.aplledu.model.ProgramDetails.ProgramDetails;
import com.sylavex.synycs.aplledu.model.StudentCourse.StudentCourse;
import com.sylavex.synycs.aplledu.model.UserDetails.UserDetails;
import com.sylavex.synycs.aplledu.model.course.StudentDetails;
import com.sylavex.synycs.aplledu.model.eventdetails.EventsDetails;
import com.sylavex.synycs.aplledu.model.events.Events;
import com.sylavex.synycs.aplledu.model.feedback.Feedback;
import com.sylavex.synycs.aplledu.model.forgotpassword.ForgotPassword;
import com.sylavex.synycs.aplledu.model.forgotpassword.ForgotResponse;
import com.sylavex.synycs.aplledu.model.forgotpassword.NSSubmitOTP;
import com.sylavex.synycs.aplledu.model.forgotpassword.SubmitOTP;
import com.sylavex.synycs.aplledu.model.signup.ResponseWithError;
import com.sylavex.synycs.aplledu.model.signup.Signup;
import com.sylavex.synycs.aplledu.model.signup.SignupResponse;
import com.sylavex.synycs.aplledu.model.updateprofile.PasswordResponse;
import com.sylavex.synycs.aplledu.model.updateprofile.UpdateMobileNo;
import com.sylavex.synycs.aplledu.model.updateprofile.UpdatePassword;
import com.sylavex.synycs.aplledu.model.updateprofile.UpdateProfilePic;
import com.sylavex.synycs.aplledu.model.updateprofile.UpdateStudentAddress;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {


    //. POST/PUT/DELETE cases parameter will be passed as body
    //. PUT is used to modify existing reource - course /1

    @GET("student/event/alleventsspagination")
    Call<Events> getPaginationEvents(@Query("page") int page,@Query("size") int size);

    @GET("student/event/filterWithDate")
    Call<Events> getEvents();

    /**
     * The id string replaces {id} in the path, and Retrofit URL-encodes it by default, so an id
     * containing a slash stays a single segment.
     */
    @GET("student/event/{id}")
    Call<EventsDetails> geteventdetails(@Path("id") String id);

    @GET("student/course/courseNameAndId")
    Call<ProgramId> getProgram();

    @GET("student/course/{id}")
    Call<ProgramDetails> getprogramdetails(@Path("id") String id);

    @GET("student/nonstudent/{id}")
    Call<UserDetails> getuserdetails(@Path("id") String id);

    @PUT("student/student/studentSignUp")
    Call<PasswordResponse> signupevent(@Body Signup signup);

    @GET("student/student/getallStudentWithoutSignup")
    Call<StudentCourse> studentcourse(@Query("identityNumber") String identityNumber);

    /**
     * The only call here that takes an Authorization header; the caller passes the full header
     * value on each request, since nothing in this interface adds it.
     */
    @GET("student/student/{id}")
    Call<StudentDetails> getStudentDetails( @Path("id")String id ,@Header("Authorization") String authorization);

    /**
     * Arguments fill the path in order, so getOtp("A1", "9000") requests
     * student/student/sendotp/A1/9000; swapping them would send the number as the id.
     */
    @GET("student/student/sendotp/{id}/{mobile}")
    Call<ResponseWithError> getOtp( @Path("id")String id , @Path("mobile") String mobileNumber);

    @PUT("student/student/updateStudentAddress/{id}")
    Call<ResponseWithError> updateStudentAddress(@Path("id") String id, @Body UpdateStudentAddress updateStudentAddress);

    @GET("student/student/getIdentityNumberCheck")
    Call<SignupResponse> studentverify(@Query("identityNumber") String identityNumber);

    @POST("auth/auth/login")
    Call<ResponseLogin> loginevent(@Body Login login);

    /**
     * The same UpdateMobileNo type is sent as the body and parsed as the response.
     */
    @PUT("student/student/updateStudentMobileNumber")
    Call<UpdateMobileNo> updateMobileNo(@Body UpdateMobileNo updateMobileNo);

    @PUT("student/student/updatePassword")
    Call<PasswordResponse> passwordupdate(@Body UpdatePassword updatePassword);

    @POST("student/nonstudent")
    Call<ResponseRegister> register(@Body Registration registration);

    @GET("student/nonstudent/sendotpNonStudent/{username}/{mobile}")
    Call<ResponseRegister> regOtp(@Path("username") String username, @Path("mobile") String mobile);

    /**
     * SubmitOTP is likewise used for both the request body and the parsed response.
     */
    @POST("student/student/verifyOTP")
    Call<SubmitOTP> submitOTP(@Body SubmitOTP submitOTP);

    @POST("student/nonstudent/verifyOTP")
    Call<ForgotResponse> updatepassword(@Body NSSubmitOTP nsSubmitOTP);

    @GET("student/nonstudent/forgetPassword/{id}")
    Call<ForgotPassword> getnonstudentfrgpswd(@Path("id") String id);

    /**
     * Three path segments in fixed order: identity, program id, then mobile number. For example,
     * forgotPassword("A1", "P7", "9000") requests student/student/forgetPassword/A1/P7/9000.
     */
    @GET("student/student/forgetPassword/{id}/{programid}/{mobile}")//for student forgot password
    Call<ForgotPassword> forgotPassword(@Path("id") String id, @Path("programid") String programid, @Path("mobile") String mobileNo);

    @PUT("student/student/updateProfilePic")//to update profile image
    Call<UpdateProfilePic> updateProfile(@Body UpdateProfilePic profilePic);

    @GET("student/student/getStudentProfilePic/{id}")//to get profile image
    Call<ProfileImage> profileimage(@Path("id") String id);

    /**
     * A Feedback built with its four-argument constructor is posted as the body, and the response
     * is parsed back into Feedback.
     */
    @POST("student/createStudentFeedback")//feebBack post
    Call<Feedback> feedbackPost(@Body Feedback feedback);

}
