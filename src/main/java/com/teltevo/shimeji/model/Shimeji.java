/*
 * Plain record for one stored shimeji: the columns of its shimeji row plus the id and size of its
 * active entry, as DBProxy's joined query fills them. Every setter returns this, so a row can be
 * built in one chain.
 */
package com.teltevo.shimeji.model;

public class Shimeji {

    private int mId;
    private String mName;
    private String mPath;
    private String mCreatedAt;
    /**
     * Stored as 0 or 1; in the import tests, a VIP launch sets the bundled locked ones from 1 to
     * 0.
     */
    private int mLock;
    // Id of this shimeji's active entry, 0 while it was never saved as active.
    private int mActiveID;
    // Size as a percentage of 400 px.
    private int mActiveSize = 50;

    public int getId() {
        return mId;
    }

    public Shimeji setId(int id) {
        mId = id;
        return this;
    }

    public String getName() {
        return mName;
    }

    public Shimeji setName(String name) {
        mName = name;
        return this;
    }

    public String getPath() {
        return mPath;
    }

    public Shimeji setPath(String path) {
        mPath = path;
        return this;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public Shimeji setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
        return this;
    }

    public int getLock() {
        return mLock;
    }

    public Shimeji setLock(int lock) {
        mLock = lock;
        return this;
    }

    public int getActiveID() {
        return mActiveID;
    }

    public Shimeji setActiveID(int activeID) {
        mActiveID = activeID;
        return this;
    }

    public int getActiveSize() {
        return mActiveSize;
    }

    public Shimeji setActiveSize(int activeSize) {
        mActiveSize = activeSize;
        return this;
    }
}
