/*
 * Packs several unrelated roles into one class, chosen by the final kind field and two untyped
 * slots, first and second, whose meaning each role fixes. An instance holding a creator map and an
 * AccessHelper, as the Map constructor sets up for kind 9, picks object creators for JSON
 * deserialization. It returns kind 7 (no-arg constructor) or kind 8 (EnumSet) instances, whose
 * create method then builds the value. The HTML visitor methods extract normalized text for kind
 * 16 and write outer HTML for other kinds. Other methods build an UpdateManager, convert a JSON
 * response body, schedule state tasks through an ItemWaStatusBinding, or apply window insets.
 */
package app.serialization;

import android.content.Context;
import android.view.View;
import android.widget.OverScroller;

import androidx.recyclerview.widget.x0_2;
import androidx.work.p_2;

import app.convert.ResponseConverter;
import app.databinding.ItemWaStatusBinding;
import app.html.HtmlCDataNode;
import app.html.HtmlNode;
import app.html.HtmlTextNode;
import app.html.visit.TreeVisitor;
import app.http.DefaultCollectionCreator;
import app.http.HttpResponseBody;
import app.inject.InstanceProvider;
import app.insets.InsetsHandler;
import app.json.JsonAdapter;
import app.json.JsonEngine;
import app.json.construct.ObjectCreator;
import app.json.reflect.AccessHelper;
import app.json.stream.JsonTextReader;
import app.json.token.TypeReference;
import app.loader.LocaleManager;
import app.range.RangeBound;
import app.text.StringHelper;
import app.update.ContextProvider;
import app.update.UpdateManager;
import app.update.UpdateService;
import app.view.InsetsListener;
import app.view.InsetsSnapshot;

import com.google.gson.JsonIOException;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.stream.JsonToken;
import com.ortiz.touchview.TouchImageView;

import db.Registry;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import org.json.JSONObject;
import org.jsoup.SerializationException;

// Each method's behaviour depends on kind.
public final class ObjectFactory implements InsetsListener, InstanceProvider, ObjectCreator, ResponseConverter, TreeVisitor {
    /**
     * Selects the branch taken by the switching methods; get, findConstructor, convert and
     * onApplyInsets ignore it and rely only on the slot types.
     */
    public final int kind;
    /**
     * Meaning depends on kind: for example a creator map (9), a Constructor (7), an EnumSet Type
     * (8), a StringBuilder (16, 17) or an OverScroller (14).
     */
    public Object first;
    public Object second;

    /**
     * The arguments are swapped: the second argument goes into second and the third into first, so
     * new ObjectFactory(7, this, ctor) leaves ctor in first, where create reads it.
     */
    public ObjectFactory(int i, Object obj, Object obj2) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }

    /**
     * Keeps the argument order: obj goes into first and obj2 into second.
     */
    public ObjectFactory(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Builds a new UpdateManager on every call from the context of the ContextProvider in first
     * and the UpdateService supplied by the provider in second.
     */
    @Override
    public final Object get() {
        Context context = ((ContextProvider) (InstanceProvider) first).module.context;
        // A missing context raises NullPointerException instead of producing a manager without a
        // context.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        Object service = ((InstanceProvider) second).get();
        return new UpdateManager(context, (UpdateService) service);
    }

    /**
     * Chooses how to instantiate the type in token. A no-argument constructor wins first, then a
     * default chosen by collection or map interface, and otherwise a fallback ItemWaStatusBinding
     * holding this, the raw class and the type.
     */
    public final ObjectCreator findConstructor(TypeReference token) {
        Type type = token.type;
        android.support.v4.media.d_2.u(((Map) first).get(type));
        Map creators = (Map) first;
        java.lang.Class cls = token.rawType;
        android.support.v4.media.d_2.u(creators.get(cls));
        ObjectCreator objectFactory = null;
        ObjectFactory defaultConstructor = null;
        try {
            // Interfaces have no declared constructors, so for them this throws
            // NoSuchMethodException and the search moves on to the interface defaults.
            AccessibleObject declaredConstructor = cls.getDeclaredConstructor();
            // A non-public constructor is opened through the AccessHelper in second before being
            // wrapped, so create can call it.
            if (!declaredConstructor.isAccessible()) {
                ((AccessHelper) second).makeAccessible(declaredConstructor);
            }
            // Kind 7 with the constructor in first; see create.
            defaultConstructor = new ObjectFactory(7, this, declaredConstructor);
        } catch (NoSuchMethodException unused) {
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        // Subtypes are tested before their supertypes (SortedSet and EnumSet before Set,
        // ConcurrentNavigableMap before ConcurrentMap) because the first matching test decides.
        if (Collection.class.isAssignableFrom(cls)) {
            if (SortedSet.class.isAssignableFrom(cls)) {
                objectFactory = new DefaultCollectionCreator(2);
            } else if (EnumSet.class.isAssignableFrom(cls)) {
                // Kind 8 keeps the full type in first so that create can read the enum element
                // type.
                objectFactory = new ObjectFactory(8, this, type);
            } else if (Set.class.isAssignableFrom(cls)) {
                objectFactory = new p_2(2);
            } else if (Queue.class.isAssignableFrom(cls)) {
                objectFactory = new DefaultCollectionCreator(3);
            } else {
                objectFactory = new p_2(3);
            }
        } else if (Map.class.isAssignableFrom(cls)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(cls)) {
                objectFactory = new DefaultCollectionCreator(4);
            } else if (ConcurrentMap.class.isAssignableFrom(cls)) {
                objectFactory = new DefaultCollectionCreator(0);
            } else if (SortedMap.class.isAssignableFrom(cls)) {
                objectFactory = new p_2(0);
            } else if (type instanceof ParameterizedType) {
                Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                // Throws NullPointerException if the key type argument is null.
                keyType.getClass();
                Type canonicalKeyType = $Gson$Types.canonicalize(keyType);
                java.lang.Class keyClass = $Gson$Types.getRawType(canonicalKeyType);
                canonicalKeyType.hashCode();
                if (!String.class.isAssignableFrom(keyClass)) {
                    objectFactory = new DefaultCollectionCreator(1);
                } else {
                    objectFactory = new p_2(1);
                }
            } else {
                // A raw Map gives no key type and takes the same creator as a String-keyed map.
                objectFactory = new p_2(1);
            }
        }
        if (objectFactory != null) {
            return objectFactory;
        }
        // Reached only for types that have no no-arg constructor and are neither a Collection nor
        // a Map.
        return new ItemWaStatusBinding(this, cls, type);
    }

    /**
     * Called on entering each node. Kind 16 appends the node's text to the StringBuilder in first;
     * any other kind writes the node's opening HTML to the Appendable in first, passing second
     * along.
     */
    @Override
    public final void head(HtmlNode node, int depth) {
        switch (this.kind) {
            case 16:
                if (node instanceof HtmlTextNode) {
                    HtmlTextNode textNode = (HtmlTextNode) node;
                    StringBuilder accum = (StringBuilder) first;
                    List emptyChildren = org.jsoup.nodes.b_2.j;
                    String str = textNode.wholeText();
                    // Ordinary text is whitespace-normalized, while CDATA and text for which b_2.F
                    // on the parent is true are appended verbatim.
                    if (!org.jsoup.nodes.b_2.F(textNode.parentNode) && !(textNode instanceof HtmlCDataNode)) {
                        // lastCharWhite drops leading whitespace when accum already ends in
                        // whitespace, reachedNonWhite turns that off once a visible character is
                        // written, and lastWasWhite collapses each run to one space.
                        boolean lastCharWhite = HtmlTextNode.lastCharIsWhitespace(accum);
                        String[] padding = StringHelper.padding;
                        int length = str.length();
                        boolean reachedNonWhite = false;
                        boolean lastWasWhite = false;
                        int codePointAt;
                        // Steps by code point so surrogate pairs stay whole. Example: accum "a "
                        // plus text "  b  c" gives "a b c": both leading spaces are skipped and
                        // the inner pair becomes one space.
                        for (int cursor = 0; cursor < length; cursor += Character.charCount(codePointAt)) {
                            codePointAt = str.codePointAt(cursor);
                            // space, tab, line feed, form feed, carriage return or no-break space
                            if (codePointAt == 32 || codePointAt == 9 || codePointAt == 10 || codePointAt == 12
                                    || codePointAt == 13 || codePointAt == 160) {
                                if ((!lastCharWhite || reachedNonWhite) && !lastWasWhite) {
                                    accum.append(' ');
                                    lastWasWhite = true;
                                }
                            } else if (codePointAt != 8203 && codePointAt != 173) {
                                // zero-width spaces and soft hyphens are dropped
                                accum.appendCodePoint(codePointAt);
                                lastWasWhite = false;
                                reachedNonWhite = true;
                            }
                        }
                    } else {
                        accum.append(str);
                    }
                } else if (node instanceof org.jsoup.nodes.b_2) {
                    org.jsoup.nodes.b_2 element = (org.jsoup.nodes.b_2) node;
                    StringBuilder accum = (StringBuilder) first;
                    // Puts a space before an element whose f.d flag is set, or whose tag is br,
                    // when accum is non-empty and does not already end in whitespace, so that text
                    // on either side does not run together.
                    if (accum.length() > 0 && (element.f.d || element.r().equals("br")) && !HtmlTextNode.lastCharIsWhitespace(accum)) {
                        accum.append(' ');
                    }
                }
                return;
            default:
                try {
                    // An IOException from the Appendable is rethrown as jsoup's unchecked
                    // SerializationException.
                    node.outerHtmlHead((Appendable) first, depth, (org.jsoup.nodes.a_2) second);
                    return;
                } catch (IOException e) {
                    throw new SerializationException(e);
                }
        }
    }

    /**
     * Kind 7 calls the no-arg Constructor in first; any other kind treats first as an EnumSet type
     * and returns an empty EnumSet of its element class.
     */
    @Override
    public final Object create() {
        switch (this.kind) {
            case 7:
                try {
                    return ((Constructor) first).newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke " + (Constructor) first + " with no args", e);
                } catch (InvocationTargetException e2) {
                    // Reports the exception the constructor itself threw, not the reflective
                    // wrapper.
                    throw new RuntimeException("Failed to invoke " + (Constructor) first + " with no args", e2.getTargetException());
                } catch (IllegalAccessException e22) {
                    // findConstructor opens the constructor before wrapping it, so an access
                    // failure here is raised as an AssertionError.
                    throw new AssertionError(e22);
                }
            default:
                Type enumSetType = (Type) first;
                // Example: EnumSet<Color> yields Color.class and an empty set, while a raw EnumSet
                // or a type-variable argument throws JsonIOException.
                if (!(enumSetType instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumSet type: " + ((Type) first).toString());
                }
                Type elementType = ((ParameterizedType) enumSetType).getActualTypeArguments()[0];
                if (!(elementType instanceof java.lang.Class)) {
                    throw new JsonIOException("Invalid EnumSet type: " + ((Type) first).toString());
                }
                return EnumSet.noneOf((java.lang.Class) elementType);
        }
    }

    /**
     * Parses a JSON response body with the JsonAdapter in second, rejects content left after the
     * value, and closes the body whether or not parsing succeeds.
     */
    @Override
    public final Object convert(Object obj) {
        HttpResponseBody responseBody = (HttpResponseBody) obj;
        JsonEngine engine = (JsonEngine) first;
        Reader reader = responseBody.charStream();
        // Fails with NullPointerException when first is null.
        engine.getClass();
        JsonTextReader jsonReader = new JsonTextReader(reader);
        jsonReader.lenient = false;
        Object result;
        try {
            result = ((JsonAdapter) second).read(jsonReader);
            // Anything other than the end of the document after the value makes the call fail
            // instead of being silently ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        }
        finally {
            // Runs after both success and failure, so the response body is released either way.
            responseBody.close();
        }
        return result;
    }

    /**
     * Called on leaving each node. For kind 16 it adds a space after an element with the f.d flag
     * when the next sibling is text, or an element without the f.f flag, and first does not
     * already end in whitespace; other kinds write the closing HTML.
     */
    @Override
    public final void tail(HtmlNode node, int depth) {
        switch (this.kind) {
            case 16:
                if (node instanceof org.jsoup.nodes.b_2) {
                    org.jsoup.nodes.b_2 element = (org.jsoup.nodes.b_2) node;
                    HtmlNode next = node.nextSibling();
                    if (element.f.d && (next instanceof HtmlTextNode
                            || next instanceof org.jsoup.nodes.b_2 && !((org.jsoup.nodes.b_2) next).f.f)
                            && !HtmlTextNode.lastCharIsWhitespace((StringBuilder) first)) {
                        ((StringBuilder) first).append(' ');
                    }
                }
                return;
            default:
                // Text nodes are skipped; every other node gets its tail written.
                if (!node.nodeName().equals("#text")) {
                    try {
                        node.outerHtmlTail((Appendable) first, depth, (org.jsoup.nodes.a_2) second);
                    } catch (IOException e) {
                        throw new SerializationException(e);
                    }
                }
                return;
        }
    }

    /**
     * Kind 11 enqueues a primary StateFlushTask on the ItemWaStatusBinding in second, and every
     * other kind submits a secondary one; the scheduling methods below follow the same split.
     */
    public final void scheduleFlush() {
        switch (this.kind) {
            case 11:
                ((ItemWaStatusBinding) second).enqueue(new app.tracking.primary.StateFlushTask(this));
                return;
            default:
                ((ItemWaStatusBinding) second).submit(new app.tracking.secondary.StateFlushTask(this));
                return;
        }
    }

    /**
     * Both branches store the object in first, so the result is the same for every kind.
     */
    public final void setJsonObject(JSONObject l) {
        switch (this.kind) {
            case 11:
                first = l;
                return;
            default:
                first = l;
                return;
        }
    }

    /**
     * The trailing 0 here, against 1 in postJsonCallback, is the only difference between the tasks
     * the two methods create.
     */
    public final void scheduleDeferred(JSONObject jSONObject, HashSet hashSet, long j) {
        switch (this.kind) {
            case 11:
                ((ItemWaStatusBinding) second).enqueue(new app.tracking.primary.StateUpdateTask(this, hashSet, jSONObject, j, 0));
                return;
            default:
                ((ItemWaStatusBinding) second).submit(new app.tracking.secondary.StateUpdateTask(this, hashSet, jSONObject, j, 0));
                return;
        }
    }

    public final void postJsonCallback(JSONObject jSONObject, HashSet hashSet, long j) {
        switch (this.kind) {
            case 11:
                ((ItemWaStatusBinding) second).enqueue(new app.tracking.primary.StateUpdateTask(this, hashSet, jSONObject, j, 1));
                return;
            default:
                ((ItemWaStatusBinding) second).submit(new app.tracking.secondary.StateUpdateTask(this, hashSet, jSONObject, j, 1));
                return;
        }
    }

    /**
     * Kind 9 prints the map in first; other kinds use Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 9:
                return ((Map) first).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Passes the handler in first a new x0_2 built from second on every call, rather than second
     * itself.
     */
    @Override
    public final InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        InsetsHandler handler = (InsetsHandler) first;
        x0_2 initialPadding = (x0_2) second;
        return handler.apply(view, insets, new x0_2(initialPadding));
    }

    /**
     * Kind 1 stores a new HashMap in second, and kind 5 sets nothing. Kinds 10 and 12 put a
     * Registry (built with 0 or 1) in first and a LocaleManager over it (19 or 20) in second.
     * Every other kind puts an empty string in first and a new ArrayList in second.
     */
    public ObjectFactory(int i) {
        this.kind = i;
        // Kind 1 skips this block and falls through to the HashMap assignment below; every other
        // kind returns inside it.
        if (i != 1) {
            if (i == 5) {
                return;
            }
            Registry bundle;
            if (i == 10) {
                bundle = new Registry(0);
                first = bundle;
                second = new LocaleManager(bundle, 19);
                return;
            } else if (i != 12) {
                first = "";
                second = new ArrayList();
                return;
            } else {
                bundle = new Registry(1);
                first = bundle;
                second = new LocaleManager(bundle, 20);
                return;
            }
        }
        second = new HashMap();
    }

    /**
     * Kind 2 holds a pair of bounds; both must be non-null, since getClass throws
     * NullPointerException otherwise.
     */
    public ObjectFactory(RangeBound lower, RangeBound upper) {
        this.kind = 2;
        lower.getClass();
        upper.getClass();
        if ((0.0f <= 0.0f ? 1 : 0) == 0) {
            throw new IllegalArgumentException();
        }
        this.first = lower;
        this.second = upper;
    }

    /**
     * The kind is taken from position, so kind 11 makes the scheduling methods enqueue on entry
     * rather than submit.
     */
    public ObjectFactory(ItemWaStatusBinding entry, int position) {
        this.kind = position;
        this.second = entry;
    }

    /**
     * Kind 9 pairs the map with the shared AccessHelper, matching what findConstructor reads from
     * first and second.
     */
    public ObjectFactory(Map map) {
        this.kind = 9;
        this.second = AccessHelper.INSTANCE;
        this.first = map;
    }

    /**
     * Kind 14 keeps the view in second and a new OverScroller for it in first.
     */
    public ObjectFactory(TouchImageView view, Context context) {
        this.kind = 14;
        this.second = view;
        this.first = new OverScroller(context);
    }

    /**
     * Kind 17 is not 16, so head and tail take their HTML-writing branch, appending to stb with
     * out passed along.
     */
    public ObjectFactory(StringBuilder stb, org.jsoup.nodes.a_2 out) {
        this.kind = 17;
        this.first = stb;
        this.second = out;
        out.c();
    }
}
