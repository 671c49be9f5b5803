/*
 * Serializable Gson model for one comment. It holds the comment text, who added it and when, and
 * the author's image, company name and email, each read from the capitalized JSON key of the same
 * name.
 */
package com.valsator.supplier.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentModel implements Serializable
{

    @SerializedName("Comment")
    @Expose
    private String Comment;


    @SerializedName("Added_by")
    @Expose
    private String Added_by;

    @SerializedName("User_image")
    @Expose
    private String User_image;

    @SerializedName("User_company_name")
    @Expose
    private String User_company_name;

    @SerializedName("User_email")
    @Expose
    private String User_email;

    /**
     * Added_on is kept as the raw string from JSON; no date parsing happens in this class.
     */
    public String getAdded_on() {
        return Added_on;
    }

    /**
     * The parameter's lowercase name differs from the field's, so the plain assignment reaches the
     * field without this.
     */
    public void setAdded_on(String added_on) {
        Added_on = added_on;
    }

    @SerializedName("Added_on")
    @Expose
    private String Added_on;


    public String getUser_company_name() {
        return User_company_name;
    }

    public void setUser_company_name(String user_company_name) {
        User_company_name = user_company_name;
    }


    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getAdded_by() {
        return Added_by;
    }

    public void setAdded_by(String added_by) {
        Added_by = added_by;
    }

    public String getUser_image() {
        return User_image;
    }

    public void setUser_image(String user_image) {
        User_image = user_image;
    }


    public String getUser_email() {
        return User_email;
    }

    public void setUser_email(String user_email) {
        User_email = user_email;
    }



}
