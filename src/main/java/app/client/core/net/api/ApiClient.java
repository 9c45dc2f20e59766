/*
 * Static factories, each wrapping an href or URL, a response type and the caller's listeners in
 * one of the app's Request objects; nothing here queues or sends it. Plain models pass their
 * Class, while lists and paged Response wrappers pass a Type taken from an anonymous Gson
 * TypeToken, because a Class object cannot carry type arguments. Only removeMyVideo names an HTTP
 * method, DELETE, and only buildUrl reads outside state, the front door URL.
 */
package app.client.core.net.api;

import android.content.Context;
import android.net.Uri;

import app.client.core.net.api.model.Response;
import app.content.fetch.FrontDoorManager;
import app.network.Request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.discovery.discoverygo.DiscoveryApplication;
import com.discovery.discoverygo.models.api.Affiliate;
import com.discovery.discoverygo.models.api.AffiliateErrors;
import com.discovery.discoverygo.models.api.Category;
import com.discovery.discoverygo.models.api.FrontDoor;
import com.discovery.discoverygo.models.api.Network;
import com.discovery.discoverygo.models.api.Curatedlist;
import com.discovery.discoverygo.models.api.Genre;
import com.discovery.discoverygo.models.api.LiveStream;
import com.discovery.discoverygo.models.api.Messages;
import com.discovery.discoverygo.models.api.Moreepisodes;
import com.discovery.discoverygo.models.api.Show;
import com.discovery.discoverygo.models.api.SupportPage;
import com.discovery.discoverygo.models.api.Video;
import com.discovery.discoverygo.models.api.VideoStream;
import com.discovery.discoverygo.models.api.WelcomePages;
import com.discovery.discoverygo.models.api.parsers.EditorialCollectionParser;
import com.discovery.discoverygo.models.api.parsers.pages.ShowPageParser;
import com.discovery.models.interfaces.api.IMediaContent;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.util.List;

/**
 * Builds the content API's requests; the caller's manager sends them through RequestTracker.
 */
public class ApiClient {

    /**
     * The front door carries the links other loads start from; GenresPagination, for one, reads
     * its genres href from the front door manager.
     */
    public static Request<FrontDoor> getFrontDoor(Context context, String url, Listener<FrontDoor> listener, ErrorListener errorListener) {
        return new Request<>(url, FrontDoor.class, listener, errorListener);
    }

    /**
     * The empty anonymous subclass of TypeToken keeps List<WelcomePages> with its element type at
     * runtime; List.class alone would leave the parser no item type.
     */
    public static Request<List<WelcomePages>> getWelcomePages(Context context, String href, Listener<List<WelcomePages>> listener, ErrorListener errorListener) {
        return new Request<>(href, new TypeToken<List<WelcomePages>>() {}.getType(), listener, errorListener);
    }

    /**
     * Affiliates come as a Response page: data holds the list and next links any further page, or
     * is null at the end.
     */
    public static Request<Response<List<Affiliate>>> getAffiliates(Context context, String href, Listener<Response<List<Affiliate>>> listener, ErrorListener errorListener) {
        return new Request<>(href, new TypeToken<Response<List<Affiliate>>>() {}.getType(), listener, errorListener);
    }

    public static Request<AffiliateErrors> getAffiliateErrors(Context context, String href, Listener<AffiliateErrors> listener, ErrorListener errorListener) {
        return new Request<>(href, AffiliateErrors.class, listener, errorListener);
    }

    /**
     * The href as a request URL: one relative to the content API is resolved against its front door.
     */
    public static String buildUrl(String href) {
        // URI.resolve returns an absolute href unchanged and resolves a relative one against the
        // front door URL's path: with a front door path of /v1/frontdoor, the href shows becomes
        // /v1/shows on the same host. A front door URL that is not a valid URI makes URI.create
        // throw IllegalArgumentException.
        return URI.create(FrontDoorManager.getFrontDoorUrl(DiscoveryApplication.getAppContext())).resolve(href).toString();
    }

    /**
     * For any model that is a plain class; generic types need a TypeToken, as in the list methods.
     */
    public static <T> Request<T> getJson(Context context, String url, Class<T> type, Listener<T> listener, ErrorListener errorListener) {
        return new Request<>(url, type, listener, errorListener);
    }

    /**
     * Asks for a raw JSONArray, not a model class, so the caller reads the featured page's
     * structure itself.
     */
    public static Request<JSONArray> getFeaturedPage(Context context, String href, Listener<JSONArray> listener, ErrorListener errorListener) {
        return new Request<>(href, JSONArray.class, listener, errorListener);
    }

    public static Request<SupportPage> getSupportPage(Context context, String href, Listener<SupportPage> listener, ErrorListener errorListener) {
        return new Request<>(href, SupportPage.class, listener, errorListener);
    }

    /**
     * This and the two curated-list methods below differ only in their names; all three parse the
     * href's answer as an EditorialCollectionParser.
     */
    public static Request<EditorialCollectionParser> getWatchMoreList(Context context, String href, Listener<EditorialCollectionParser> listener, ErrorListener errorListener) {
        return new Request<>(href, EditorialCollectionParser.class, listener, errorListener);
    }

    public static Request<EditorialCollectionParser> getCuratedList(Context context, String href, Listener<EditorialCollectionParser> listener, ErrorListener errorListener) {
        return new Request<>(href, EditorialCollectionParser.class, listener, errorListener);
    }

    public static Request<EditorialCollectionParser> getCuratedListCollection(Context context, String href, Listener<EditorialCollectionParser> listener, ErrorListener errorListener) {
        return new Request<>(href, EditorialCollectionParser.class, listener, errorListener);
    }

    public static Request<Messages> getMessages(Context context, String href, Listener<Messages> listener, ErrorListener errorListener) {
        return new Request<>(href, Messages.class, listener, errorListener);
    }

    public static Request<Genre> getGenre(Context context, String href, Listener<Genre> listener, ErrorListener errorListener) {
        return new Request<>(href, Genre.class, listener, errorListener);
    }

    /**
     * Shows, videos, live streams and categories all come as paged Response lists, each with its
     * own TypeToken so the items keep their type.
     */
    public static Request<Response<List<Show>>> getShows(Context context, String href, Listener<Response<List<Show>>> listener, ErrorListener errorListener) {
        return new Request<>(href, new TypeToken<Response<List<Show>>>() {}.getType(), listener, errorListener);
    }

    public static Request<Response<List<Video>>> getVideos(Context context, String href, Listener<Response<List<Video>>> listener, ErrorListener errorListener) {
        return new Request<>(href, new TypeToken<Response<List<Video>>>() {}.getType(), listener, errorListener);
    }

    public static Request<Response<List<LiveStream>>> getLiveStreams(Context context, String href, Listener<Response<List<LiveStream>>> listener, ErrorListener errorListener) {
        return new Request<>(href, new TypeToken<Response<List<LiveStream>>>() {}.getType(), listener, errorListener);
    }

    public static Request<VideoStream> getVideoStream(Context context, String href, Listener<VideoStream> listener, ErrorListener errorListener) {
        return new Request<>(href, VideoStream.class, listener, errorListener);
    }

    /**
     * The stream's ping URL answers what to do next (for example when to ping again).
     */
    public static Request<JSONObject> buildPingRequest(String url, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Unlike most factories here, it takes a full URL rather than an href, and no Context.
        return new Request<>(url, JSONObject.class, listener, errorListener);
    }

    /**
     * The data of this Response is one Moreepisodes object, not a list; EpisodesLoadTask builds
     * its load from this.
     */
    public static Request<Response<Moreepisodes>> getMoreepisodes(Context context, String href, Listener<Response<Moreepisodes>> listener, ErrorListener errorListener) {
        return new Request<>(href, new TypeToken<Response<Moreepisodes>>() {}.getType(), listener, errorListener);
    }

    /**
     * Same shape with one Curatedlist as data; CuratedlistPageTask queues it through
     * EpisodesLoadTask.
     */
    public static Request<Response<Curatedlist>> getCuratedlist(Context context, String href, Listener<Response<Curatedlist>> listener, ErrorListener errorListener) {
        return new Request<>(href, new TypeToken<Response<Curatedlist>>() {}.getType(), listener, errorListener);
    }

    /**
     * Networks come as a bare list, with no Response wrapper and so no next link.
     */
    public static Request<List<Network>> getNetworks(Context context, String href, Listener<List<Network>> listener, ErrorListener errorListener) {
        return new Request<>(href, new TypeToken<List<Network>>() {}.getType(), listener, errorListener);
    }

    public static Request<ShowPageParser> getShowPage(Context context, String href, Listener<ShowPageParser> listener, ErrorListener errorListener) {
        return new Request<>(href, ShowPageParser.class, listener, errorListener);
    }

    public static Request<Response<List<Category>>> getCategories(Context context, String href, Listener<Response<List<Category>>> listener, ErrorListener errorListener) {
        return new Request<>(href, new TypeToken<Response<List<Category>>>() {}.getType(), listener, errorListener);
    }

    public static Request<Response<List<IMediaContent>>> getMyVideos(Context context, String href, Listener<Response<List<IMediaContent>>> listener, ErrorListener errorListener) {
        // The declared list holds IMediaContent, but the TypeToken names the concrete Video model
        // from another package, giving the parser a class it can build; each item is then held
        // through that interface.
        return new Request<>(href, new TypeToken<Response<List<com.discovery.models.api.Video>>>() {}.getType(), listener, errorListener);
    }

    /**
     * Takes the item out of the user's list at the href: a DELETE of the list's item path.
     */
    public static Request<Boolean> removeMyVideo(Context context, String href, String id, Listener<Boolean> listener, ErrorListener errorListener) {
        // clearQuery drops the href's query before the id becomes a new path segment: a list path
        // of /me/list with query page=2 and id 42 give /me/list/42 and no query. appendPath
        // encodes the id, so a slash in it stays inside one segment.
        String url = Uri.parse(href).buildUpon().clearQuery().appendPath(id).build().toString();
        // The fully qualified Volley Request supplies the method constant, since the short name
        // Request here is the app's own class.
        return new Request<>(com.android.volley.Request.Method.DELETE, url, Boolean.class, listener, errorListener);
    }

    /**
     * The logout service answers true once the provider's session is ended.
     */
    public static Request<Boolean> logoutAffiliate(Context context, String url, Listener<Boolean> listener) {
        return new Request<>(url, Boolean.class, listener, null);
    }
}
