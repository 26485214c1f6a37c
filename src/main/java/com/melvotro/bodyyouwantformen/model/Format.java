/*
 * Wraps an integer id parsed from text, and equality and hash code depend on that id alone.
 */
package com.melvotro.bodyyouwantformen.model;

public class Format {

    protected int mId;

    public Format (String pFormatString){
        // Only the part before the first "/" is read, so "18/640x360" gives 18. Non-numeric text
        // throws NumberFormatException.
        String[] parts = pFormatString.split("/");
        int id = Integer.parseInt(parts[0]);
        mId = id;
    }

    public Format(int pId){
        mId = pId;
    }

    public int getId() {
        return mId;
    }

    @Override
    public boolean equals(Object pObject) {
        if (pObject instanceof Format){
            return ((Format) pObject).mId == mId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mId;
    }
}
