package com.selnotix.scanFace.baidu;

/**
 * The result of verifying a face against a registered user: score is the similarity, 0 to 100.
 */
public class FaceModel {
    private String uid;
    private double score;

    public FaceModel(String uid, double score) {
        this.uid = uid;
        this.score = score;
    }

    public String getUid() {
        return uid;
    }

    public double getScore() {
        return score;
    }

    @Override
    public String toString() {
        return "FaceModel{uid=" + uid + ", score=" + score + "}";
    }
}
