package com.sylavex.synycs.aplledu.classes;

import android.app.Application;
import android.graphics.Bitmap;

import com.sylavex.synycs.aplledu.model.course.StudentDetails;
import com.sylavex.synycs.aplledu.model.events.Events;

import retrofit2.Response;

/**
 * The application object. Keeps the last events page, the last student details and the profile
 * picture while the process lives, so screens can draw them again without the network.
 */
public class MyFont extends Application {

    private Response<Events> eventsResponse;
    private Response<StudentDetails> studentDetails;
    private Bitmap bitmap;

    public void setEventsResponse(Response<Events> eventsResponse) {
        this.eventsResponse = eventsResponse;
    }

    public Response<StudentDetails> getStudentDetails() {
        return studentDetails;
    }

    public void setStudentDetails(Response<StudentDetails> studentDetails) {
        this.studentDetails = studentDetails;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
