/*
 * Splits the featured page's JSON array of sections into typed models, in one pass in the
 * constructor, keyed by each section's type string. A section of type featured becomes a Featured,
 * while recent, shortform, recommended and popular each become an EditorialCollection in their own
 * field. Getters only return what the constructor stored, and any section type absent from the
 * array leaves its field null.
 */
package com.discovery.discoverygo.models.api.parsers.pages;

import com.discovery.discoverygo.models.api.EditorialCollection;
import com.discovery.discoverygo.models.api.Featured;
import com.discovery.discoverygo.models.api.GsonParcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The featured page: its sections, each named by its "type".
 */
public class FeaturedPageParser {

    public Featured mFeatured;
    public EditorialCollection mRecent;
    public EditorialCollection mShortform;
    public EditorialCollection mRecommended;
    public EditorialCollection mPopular;

    public FeaturedPageParser(JSONArray sections) throws JSONException {
        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.getJSONObject(i);
            // getString throws JSONException if a section has no type, which ends the whole parse.
            String type = section.getString("type");
            if (type.equals("featured")) {
                mFeatured = GsonParcelable.GSON.fromJson(section.toString(), Featured.class);
                continue;
            }
            // Every other section is parsed as a collection first, so a section of an unknown type
            // is parsed and then dropped. When two sections share a type, the later one wins.
            EditorialCollection collection = GsonParcelable.GSON.fromJson(section.toString(), EditorialCollection.class);
            if (type.equals("recent")) {
                mRecent = collection;
            } else if (type.equals("shortform")) {
                mShortform = collection;
            } else if (type.equals("recommended")) {
                mRecommended = collection;
            } else if (type.equals("popular")) {
                mPopular = collection;
            }
        }
    }

    public Featured getFeatured() {
        return mFeatured;
    }

    public EditorialCollection getRecent() {
        return mRecent;
    }

    public EditorialCollection getShortform() {
        return mShortform;
    }

    public EditorialCollection getRecommended() {
        return mRecommended;
    }

    public EditorialCollection getPopular() {
        return mPopular;
    }
}
