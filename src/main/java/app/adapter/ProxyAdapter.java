/*
 * Serves as one multi-role adapter whose behaviour is chosen by the integer kind fixed in its
 * constructor, with a single untyped delegate holding the collaborator for that role. Constructors
 * set up the role: some register method-channel handlers, some build EGL contexts bound to a
 * Surface, one assembles a list of work-constraint controllers, and others store a latch, a set, a
 * registry lookup or a passed-in object. Each interface method casts delegate to the type its role
 * expects, so calling a method meant for another role fails with a ClassCastException. Data enters
 * through the constructor once and is then read by the callbacks, channel handlers and recycler
 * notifications that follow. Only kind 4 changes equals, hashCode and toString, forwarding them to
 * its viewport configuration.
 */
package app.adapter;

import services.EngineService;
import services.PlatformViewRegistry;
import services.ServiceLocator;

import work.ScopedCallback;
import work.WorkManagerLogger;

import imaging.ImageHandle;
import imaging.SurfaceOutput;
import imaging.ViewportConfig;

import constraints.ConstraintFormatter;
import constraints.WorkConstants;

import egl.Egl10Helper;
import egl.EglHelper;

import controllers.ConstraintController;
import controllers.ConstraintTrackerAdapter;
import controllers.StorageConstraintTracker;
import controllers.StorageNotLowTracker;

import futures.Listenable;
import futures.FutureSetter;

import trackers.ConstraintTracker;
import trackers.TrackerState;

import core.ConstraintTrackers;
import core.Holder;
import core.KeyboardHandler;
import core.StylusHolder;
import core.WorkSpec;

import processing.CameraImage;
import processing.ImageCloser;

import support.MainLooperHandler;
import support.LogSink;
import support.Preconditions;

import scanner.ResultNode;

import tasks.ContextListener;
import tasks.EventListener;
import tasks.TaskListener;

import concurrent.CompleterFuture;
import concurrent.Completer;

import recycler.AdapterUpdate;
import recycler.LayoutManager;
import recycler.LayoutParams;
import recycler.OrientationCallback;
import recycler.Recycler;
import recycler.RecyclerItemCallback;
import recycler.ViewHolder;

import engine.PlatformMessenger;

import collections.CollectionJoiner;
import collections.ListUtils;

import runnables.DeferredTask;

import listeners.ListenerTask;

import input.ScribeHandler;

import android.graphics.Rect;
import android.net.NetworkCapabilities;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.window.BackEvent;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkDatabase;

import logging.Logger;

import channels.BackGestureHandler;
import channels.ForwardingHandler;
import channels.PlatformViewCreateParams;
import channels.PlatformViewsChannel;
import channels.ResizeRequest;
import channels.TouchEvent;
import channels.ViewRenderMode;

import messages.BinaryMessenger;
import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.MethodResult;
import messaging.MethodChannel;
import messaging.StandardMethodCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import javax.microedition.khronos.egl.EGL10;

import io.flutter.plugin.platform.HybridViewsController;

import okhttp3.Call;

/**
 * Implements many unrelated callback interfaces at once; which of them is meaningful depends on
 * kind and on what the matching constructor put in delegate.
 */
public final class ProxyAdapter implements Listenable, ImageReaderProxy, CompleterFuture, ResultNode, ContextListener, TaskListener, EventListener, RecyclerItemCallback, ReadableConfig, OrientationCallback, Logger, MethodCallHandler {

    // Selects which role this instance plays; every constructor sets it.
    public final int kind;
    /**
     * Its type depends on which constructor ran: a channel, a list of controllers, an EGL helper,
     * a latch, a set, a view, a reader, a config or null. Methods cast it without checking kind
     * first.
     */
    public Object delegate;

    /**
     * Registers a method-channel handler chosen by kind. For 26 and 29 a ForwardingHandler is
     * built with this and the channel object is not kept, so delegate stays null. Any other kind
     * sets up the back-gesture channel and keeps it in delegate.
     */
    public ProxyAdapter(PlatformMessenger messenger, int kind) {
        this.kind = kind;
        switch (kind) {
            case 26: {
                ForwardingHandler handler = new ForwardingHandler(this, 3);
                new MethodChannel(messenger, "flutter/mousecursor", StandardMethodCodec.INSTANCE).setMethodCallHandler(handler);
                return;
            }
            case 29: {
                ForwardingHandler handler = new ForwardingHandler(this, 6);
                new MethodChannel(messenger, "flutter/spellcheck", StandardMethodCodec.INSTANCE).setMethodCallHandler(handler);
                return;
            }
            default: {
                BackGestureHandler handler = new BackGestureHandler(13);
                MethodChannel channel = new MethodChannel(messenger, "flutter/backgesture", StandardMethodCodec.INSTANCE);
                // Only the back-gesture branch stores its channel; the handler is attached after
                // the channel is saved.
                delegate = channel;
                channel.setMethodCallHandler(handler);
                return;
            }
        }
    }

    /**
     * Wraps any object under any kind; nothing checks that the object has the type the kind's
     * methods will cast it to.
     */
    public ProxyAdapter(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kind is fixed at 25 and delegate stays null; the keyboard handler receives this instance,
     * not the messenger.
     */
    public ProxyAdapter(BinaryMessenger binaryMessenger) {
        this.kind = 25;
        KeyboardHandler handler = new KeyboardHandler(this);
        new MethodChannel(binaryMessenger, "flutter/keyboard", StandardMethodCodec.INSTANCE).setMethodCallHandler(handler);
    }

    /**
     * Kind 6 holds an ordered list of seven controllers that checkConstraints walks in this order.
     */
    public ProxyAdapter(ConstraintTrackers trackers) {
        this.kind = 6;
        TrackerState networkTracker;
        // The assignment inside the fourth entry captures the network-state tracker so that it and
        // the three entries after it share one tracker instance; the trailing integers only
        // distinguish adapters built on the same tracker.
        List controllers = ListUtils.listOf(new ConstraintController[]{
                new ConstraintTrackerAdapter((TrackerState) trackers.batteryChargingTracker, 0),
                new ConstraintTrackerAdapter((ConstraintTracker) trackers.batteryNotLowTracker),
                new ConstraintTrackerAdapter((TrackerState) trackers.storageNotLowTracker, 4),
                new ConstraintTrackerAdapter(networkTracker = (TrackerState) trackers.networkStateTracker, 2),
                new ConstraintTrackerAdapter(networkTracker, 3),
                new StorageConstraintTracker(networkTracker),
                new StorageNotLowTracker(networkTracker) });
        this.delegate = controllers;

    }

    /**
     * Sets kind only; delegate keeps its default null.
     */
    public ProxyAdapter(int kind, boolean unusedFlag) {
        this.kind = kind;
    }

    /**
     * Chooses the delegate by kind: 1 looks up the view registry, 2 builds a main-looper handler,
     * 14 a latch, 20 a d_2 with its own lock, 21 a call set, 23 null, and every other kind looks
     * up the engine service.
     */
    public ProxyAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                delegate = (PlatformViewRegistry) ServiceLocator.INSTANCE.get(PlatformViewRegistry.class);
                return;
            case 2:
                delegate = MainLooperHandler.create(Looper.getMainLooper());
                return;
            case 14:
                // A count of one means the first onSuccess, onComplete or onFailure releases every
                // waiter; later countDown calls leave it at zero.
                delegate = new CountDownLatch(1);
                return;
            case 20: {
                // Each instance gets a fresh lock object, so no two adapters of kind 20 share it.
                Object lock = new Object();
                delegate = new androidx.camera.core.impl.d_2(lock);
                return;
            }
            case 21:
                // Insertion-ordered set read by removeCall, which synchronizes on this instance
                // rather than on the set.
                delegate = new LinkedHashSet();
                return;
            case 23:
                delegate = null;
                return;
            default:
                delegate = (EngineService) ServiceLocator.INSTANCE.get(EngineService.class);
                return;
        }
    }

    /**
     * Kind 7 on EGL14: on success delegate holds a helper whose display, config, context and
     * window surface are current on the calling thread. Display lookup or initialize failure
     * throws; config, context or make-current failure leaves delegate null.
     */
    public ProxyAdapter(EGLContext sharedContext, Surface surface) {
        this.kind = 7;
        EglHelper helper = new EglHelper();
        // Fields start at the no-display and no-context sentinels so they never hold stale handles
        // if a later step bails out.
        helper.config = null;
        helper.display = EGL14.EGL_NO_DISPLAY;
        helper.context = EGL14.EGL_NO_CONTEXT;
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        helper.display = display;
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        // Major and minor version are written into the same array.
        int[] version = new int[2];
        // The display field is cleared before throwing so the helper never keeps an uninitialized
        // display.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            helper.display = null;
            throw new RuntimeException("unable to initialize EGL14");
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Requests at most one matching config; a false return discards the helper and delegate
        // ends null.
        if (EGL14.eglChooseConfig(helper.display, EglHelper.CONFIG_ATTRIBUTES, 0, configs, 0, 1, numConfigs, 0)) {
            helper.config = configs[0];
            // Asks for client version 2; the list must end with EGL_NONE.
            int[] contextAttributes = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            // A null shared context becomes EGL_NO_CONTEXT, giving an unshared context.
            helper.context = EGL14.eglCreateContext(helper.display, helper.config, (sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext), contextAttributes, 0);
            // On context failure the error is checked and the display terminated before the helper
            // is dropped.
            if (helper.context == EGL14.EGL_NO_CONTEXT) {
                EglHelper.checkError();
                EGL14.eglTerminate(helper.display);
                helper = null;
            } else {
                // The window surface wraps the given Surface with an attribute list holding only
                // the terminator.
                helper.surface = EGL14.eglCreateWindowSurface(helper.display, helper.config, surface, new int[]{EGL14.EGL_NONE}, 0);
                EglHelper.checkError();
                // Binding is per thread, so draw calls must come from the thread that built this.
                // On failure teardown runs in reverse order: surface, context, then display.
                if (!EGL14.eglMakeCurrent(helper.display, helper.surface, helper.surface, helper.context)) {
                    EglHelper.checkError();
                    EGL14.eglDestroySurface(helper.display, helper.surface);
                    EGL14.eglDestroyContext(helper.display, helper.context);
                    EGL14.eglTerminate(helper.display);
                    helper = null;
                }
            }
        } else {
            helper = null;
        }
        // A null delegate is the only signal of a non-throwing setup failure.
        this.delegate = helper;
    }

    /**
     * Same kind 7 on the older EGL10 API. Context creation, window-surface creation and
     * make-current failures each call release and leave delegate null.
     */
    public ProxyAdapter(javax.microedition.khronos.egl.EGLContext sharedContext, Surface surface) {
        this.kind = 7;
        Egl10Helper helper = new Egl10Helper();
        // Sentinels make release see no-display, no-context and no-surface values for any step not
        // yet reached.
        helper.display = EGL10.EGL_NO_DISPLAY;
        helper.context = EGL10.EGL_NO_CONTEXT;
        helper.surface = EGL10.EGL_NO_SURFACE;
        helper.egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
        helper.display = helper.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        helper.egl.eglInitialize(helper.display, new int[2]);
        int[] numConfigs = new int[1];
        javax.microedition.khronos.egl.EGLConfig[] configs = new javax.microedition.khronos.egl.EGLConfig[1];
        helper.egl.eglChooseConfig(helper.display, Egl10Helper.CONFIG_ATTRIBUTES, configs, 1, numConfigs);
        helper.config = configs[0];
        int[] contextAttributes = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        // Null maps to EGL_NO_CONTEXT, as in the EGL14 path.
        javax.microedition.khronos.egl.EGLContext shareWith = (sharedContext == null ? EGL10.EGL_NO_CONTEXT : sharedContext);
        helper.context = helper.egl.eglCreateContext(helper.display, helper.config, shareWith, contextAttributes);
        if (helper.context == EGL10.EGL_NO_CONTEXT) {
            helper.release();
            helper = null;
        } else {
            javax.microedition.khronos.egl.EGLSurface windowSurface = helper.egl.eglCreateWindowSurface(helper.display, helper.config, surface, null);
            helper.surface = windowSurface;
            // The surface result is checked on its own because context success does not imply a
            // usable window surface.
            if (windowSurface == EGL10.EGL_NO_SURFACE) {
                helper.release();
                helper = null;
            } else if (!helper.egl.eglMakeCurrent(helper.display, windowSurface, windowSurface, helper.context)) {
                helper.release();
                helper = null;
            }
        }
        this.delegate = helper;
    }

    /**
     * Kind 4 wraps a viewport config; equals, hashCode and toString forward to it for this kind.
     */
    public ProxyAdapter(Size size, Rect rect, int rotation) {
        this.kind = 4;
        this.delegate = new ViewportConfig(size, rect, rotation);
    }

    /**
     * Kind 9 only stores the database for later use.
     */
    public ProxyAdapter(WorkDatabase workDatabase) {
        this.kind = 9;
        this.delegate = workDatabase;
    }

    /**
     * Builds a three-entry map from a back event. For a touch at (12.5, 40.0) with progress 0.3
     * the result is touchOffset [12.5, 40.0], progress 0.3 and the event's swipe edge.
     */
    public static HashMap backEventToMap(BackEvent event) {
        HashMap map = new HashMap(3);
        float touchX = event.getTouchX();
        float touchY = event.getTouchY();
        List touchOffset;
        // A NaN in either coordinate marks the touch position as unknown, so touchOffset is stored
        // as null rather than a partial pair.
        if (Float.isNaN(touchX) || Float.isNaN(touchY)) {
            touchOffset = null;
        } else {
            Float[] offset = new Float[]{touchX, touchY};
            touchOffset = Arrays.asList(offset);
        }

        map.put("touchOffset", touchOffset);
        map.put("progress", event.getProgress());
        map.put("swipeEdge", event.getSwipeEdge());
        return map;
    }

    /**
     * Returns transport labels in a fixed order: wifi, ethernet, vpn, mobile, bluetooth. Wi-Fi
     * with a VPN gives [wifi, vpn]; null capabilities or no internet capability give [none].
     */
    public static ArrayList getConnectionTypes(NetworkCapabilities networkCapabilities) {
        ArrayList types = new ArrayList();
        if(networkCapabilities==null ||
                !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)){
            types.add("none");
            return types;
        }
        // Both Wi-Fi transports map to one wifi label, added at most once.
        if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)){
            types.add("wifi");
        }
        if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)){
            types.add("ethernet");
        }
        if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)){
            types.add("vpn");
        }
        if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
            types.add("mobile");
        }
        if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)){
            types.add("bluetooth");
        }
        // Internet capability with none of the listed transports is labelled other.
        if(types.isEmpty() &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)){
            types.add("other");
        }
        if(types.isEmpty()){
            types.add("none");
        }
        return types;
    }

    /**
     * Failure counts the latch down exactly as success does, so a waiter on the latch cannot tell
     * the outcomes apart.
     */
    @Override
    public void onFailure(Exception exception) {
        CountDownLatch latch = (CountDownLatch) delegate;
        latch.countDown();
    }

    /**
     * The listener is wrapped in a ListenerTask that holds this adapter, so the underlying reader
     * calls the wrapper, never the caller's listener directly.
     */
    @Override
    public void setOnImageAvailableListener(ImageReaderProxy.OnImageAvailableListener listener, Executor executor) {
        ListenerTask task = new ListenerTask(this, 4, listener);
        ((ImageReaderProxy) delegate).setOnImageAvailableListener(task, executor);
    }

    /**
     * Returns true only when no controller constrains the work. The tracker state is read only for
     * controllers that report a constraint for this spec, because the second check short-circuits.
     * With two constraining controllers the result is false and one debug line names both.
     */
    public boolean checkConstraints(WorkSpec workSpec) {
        Iterable controllers = (Iterable) (List) this.delegate;
        ArrayList constrained = new ArrayList();
        for (Object item : controllers) {
            ConstraintController controller = (ConstraintController) item;
            boolean isConstrained = controller.hasConstraint(workSpec) && controller.isConstrained(controller.tracker.readState());
            if (isConstrained) {
                constrained.add(item);
            }
        }

        if (!constrained.isEmpty()) {
            // Logs once, only when at least one controller matched, joining every matching
            // controller through ConstraintFormatter.
            WorkManagerLogger.get().debug(WorkConstants.TAG, "Work " + workSpec.id + " constrained by " + CollectionJoiner.joinToString(((Iterable) constrained), null, null, null, ConstraintFormatter.INSTANCE, 31));
        }

        return constrained.isEmpty();
    }

    /**
     * Removing a call not in the set does nothing.
     */
    public synchronized void removeCall(Call call) {
        ((LinkedHashSet) delegate).remove(call);
    }

    /**
     * Maps command 1 to add, 2 to remove, 4 to update and 8 to move on the layout manager, passing
     * positionStart and itemCount unchanged; any other command is ignored.
     */
    public void dispatchUpdate(AdapterUpdate adapterUpdate) {
        int type = adapterUpdate.cmd;
        RecyclerView recyclerView = ((RecyclerView) this.delegate);
        if (type != 1) {
            if (type == 2) {
                recyclerView.layoutManager.onItemsRemoved(adapterUpdate.positionStart, adapterUpdate.itemCount);
            } else if (type == 4) {
                recyclerView.layoutManager.onItemsUpdated(adapterUpdate.positionStart, adapterUpdate.itemCount);
            } else if (type == 8) {
                recyclerView.layoutManager.onItemsMoved(adapterUpdate.positionStart, adapterUpdate.itemCount);
            }
        } else {
            recyclerView.layoutManager.onItemsAdded(adapterUpdate.positionStart, adapterUpdate.itemCount);
        }
    }

    @Override
    public void clearOnImageAvailableListener() {
        ((ImageReaderProxy) delegate).clearOnImageAvailableListener();
    }

    @Override
    public void close() {
        ((ImageReaderProxy) delegate).close();
    }

    /**
     * Scans every attached child, hidden ones included, skipping removed holders. A visible match
     * ends the scan at once; a hidden match is kept while scanning continues for a visible one.
     */
    public ViewHolder findViewHolderForPosition(int position) {
        RecyclerView recyclerView = (RecyclerView)delegate;
        int childCount = recyclerView.childHelper.getUnfilteredChildCount();
        ViewHolder childViewHolderInt = null;
        for(int i=0;i<childCount;i++){
            ViewHolder holder=
                    RecyclerView.getChildViewHolderInt(recyclerView.childHelper.getUnfilteredChildAt(i));
            if(holder!=null && !holder.isRemoved() && holder.position==position){
                if(!recyclerView.childHelper.isHidden(holder.itemView)){
                    childViewHolderInt=holder;
                    break;
                }
                // A hidden match is remembered, but a visible one is preferred.
                childViewHolderInt=holder;
            }
        }
        if(childViewHolderInt==null){
            return null;
        }
        // If the only matches were hidden, the caller gets null as if the position were absent.
        if(recyclerView.childHelper.isHidden(childViewHolderInt.itemView)){
            return null;
        }
        return childViewHolderInt;
    }

    @Override
    public ImageHandle acquireLatestImage() {
        // Returns null when the underlying reader has no image.
        Object image = ((ImageReaderProxy) delegate).acquireLatestImage();
        if (image != null) {
            Preconditions.checkState("Pending request should not be null", false);
            throw null;
        }
        return null;
    }

    @Override
    public ImageHandle acquireNextImage() {
        Object image = ((ImageReaderProxy) delegate).acquireNextImage();
        if (image != null) {
            Preconditions.checkState("Pending request should not be null", false);
            throw null;
        }
        return null;
    }

    /**
     * Attaches the completer at most once; a second attachment reaches checkState with false. The
     * returned label embeds this adapter's toString.
     */
    @Override
    public Object attachCompleter(Completer completer) {
        FutureSetter future = (FutureSetter) this.delegate;
        Preconditions.checkState("The result can only set once!", future.completer == null);
        future.completer = completer;
        return "ListFuture[" + this + "]";
    }

    @Override
    public boolean equals(Object other) {
        // Kind 4 compares its config with the argument as passed, so equality is decided entirely
        // by the config's equals.
        switch (kind) {
            case 4:
                ViewportConfig viewportConfig = (ViewportConfig) this.delegate;
                return viewportConfig.equals(other);
            default: {
                return super.equals(other);
            }
        }

    }

    @Override
    public View getChildAt(int index) {
        return ((LayoutManager) delegate).getChildAt(index);
    }

    @Override
    public int getChildCount() {
        return ((LayoutManager) delegate).getChildCount();
    }

    /**
     * Adds the bottom margin and decoration inset below the view: bottom 200, margin 8, inset 4
     * gives 212.
     */
    @Override
    public int getDecoratedBottom(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        return layoutParams.bottomMargin + view.getBottom() + ((LayoutParams) view.getLayoutParams()).decorInsets.bottom;
    }

    /**
     * Subtracts inset and margin above the view: top 50, inset 4, margin 8 gives 38.
     */
    @Override
    public int getDecoratedTop(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        return view.getTop() - ((LayoutParams) view.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
    }

    @Override
    public int getHeight() {
        return ((ImageReaderProxy) delegate).getHeight();
    }

    @Override
    public int getImageFormat() {
        return ((ImageReaderProxy) delegate).getImageFormat();
    }

    @Override
    public int getMaxImages() {
        return ((ImageReaderProxy) delegate).getMaxImages();
    }

    /**
     * Returns the shared empty bundle for every kind.
     */
    @Override
    public Config getConfig() {
        return OptionsBundle.EMPTY_BUNDLE;
    }

    @Override
    public Surface getSurface() {
        return ((ImageReaderProxy) delegate).getSurface();
    }

    @Override
    public int getTotalSpace() {
        LayoutManager layoutManager = (LayoutManager) this.delegate;
        // Only bottom padding is removed: height 800 with bottom padding 24 gives 776.
        return layoutManager.height - layoutManager.getPaddingBottom();
    }

    @Override
    public int getWidth() {
        return ((ImageReaderProxy) delegate).getWidth();
    }

    @Override
    public int hashCode() {
        // Kind 4 hashes its config so hashing agrees with the forwarded equals.
        switch (kind) {
            case 4:
                return ((ViewportConfig) this.delegate).hashCode();
            default: {
                return super.hashCode();
            }
        }
    }

    /**
     * Sends each message to every logger in array order; an empty array logs nothing, and an
     * exception from one logger stops the ones after it.
     */
    @Override
    public void log(int priority, String tag, String msg) {
        Logger[] loggers = (Logger[]) this.delegate;
        int count = loggers.length;
        int index = 0;
        while (index < count) {
            loggers[index].log(priority, tag, msg);
            ++index;
        }

    }

    @Override
    public void onComplete() {
        // Any completion releases the latch, as onSuccess and onFailure do.
        CountDownLatch latch = (CountDownLatch) this.delegate;
        latch.countDown();
    }

    @Override
    public void onError(Throwable ex) {
        // Kind 3 closes its surface output and ignores the error; other kinds only log it.
        switch(kind){
            case 3:{
                ((SurfaceOutput)delegate).close();
                return;
            }
            default:{
                LogSink.error("SurfaceProcessorNode", "Downstream node failed to provide Surface.", ex);
                return;
            }
        }
    }

    /**
     * Marks live children whose position lies in [positionStart, positionStart + itemCount) with
     * flags 2 and 1024 and dirty insets; start 3 and count 2 touch positions 3 and 4. Ignored
     * holders are skipped.
     */
    public void onItemRangeChanged(int positionStart, int itemCount) {
        int position;
        RecyclerView recyclerView = (RecyclerView)delegate;
        int childCount = recyclerView.childHelper.getUnfilteredChildCount();
        for(int i=0;i<childCount;i++){
            View childAt=recyclerView.childHelper.getUnfilteredChildAt(i);
            ViewHolder childViewHolderInt=RecyclerView.getChildViewHolderInt(childAt);
            if(childViewHolderInt!=null&&!childViewHolderInt.shouldIgnore()){
                position=childViewHolderInt.position;
                if(position>=positionStart&&position<positionStart +itemCount){
                    childViewHolderInt.addFlags(2);
                    childViewHolderInt.addFlags(1024);
                    ((LayoutParams)childAt.getLayoutParams()).insetsDirty=true;
                }
            }
        }

        Recycler recycler =recyclerView.recycler;
        ArrayList cachedViews=recycler.cachedViews;
        int index=cachedViews.size();
        // Walks the cache from the end so that recycling an entry cannot shift the indices still
        // to be visited.
        for(--index;index>=0;--index){
            ViewHolder holder=(ViewHolder)cachedViews.get(index);
            if(holder==null)continue;
            position=holder.position;
            if(position>=positionStart&&position<positionStart +itemCount){
                holder.addFlags(2);
                recycler.recycleCachedViewAt(index);
            }
        }

        // Set even when no holder matched, so the change is still reported on the next pass.
        recyclerView.itemsChanged=true;
    }

    /**
     * Shifts every holder at or after positionStart by itemCount: inserting 2 at 5 moves position
     * 5 to 7 and leaves 4 alone. Live children pass false and cached holders pass true to
     * offsetPosition.
     */
    public void onItemRangeInserted(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView)delegate;
        int childCount = recyclerView.childHelper.getUnfilteredChildCount();
        for(int i=0;i<childCount;i++){
            View childAt=recyclerView.childHelper.getUnfilteredChildAt(i);
            ViewHolder childViewHolderInt=RecyclerView.getChildViewHolderInt(childAt);
            if(childViewHolderInt!=null&&!childViewHolderInt.shouldIgnore()){
                if(childViewHolderInt.position>=positionStart){
                    childViewHolderInt.offsetPosition(itemCount,false);
                    // Set only when some live child actually moved.
                    recyclerView.state.structureChanged=true;
                }
            }
        }

        ArrayList cachedViews=recyclerView.recycler.cachedViews;
        int size=cachedViews.size();
        int i=0;
        for(;i<size;i++){
            ViewHolder holder=(ViewHolder)cachedViews.get(i);
            if(holder==null){
                continue;
            }

            if(holder.position>=positionStart){
                holder.offsetPosition(itemCount,true);
            }
        }

        // Layout is requested and the flag raised even when nothing shifted.
        recyclerView.requestLayout();
        recyclerView.itemsAddedOrRemoved=true;
    }

    /**
     * Moves one item: the holder at from jumps to to, and the rest of the range shifts one step
     * toward the gap. Moving 2 to 5 sends 2 to 5 and 3, 4, 5 to 2, 3, 4; moving 5 to 2 sends 5 to
     * 2 and 2, 3, 4 to 3, 4, 5.
     */
    public void onItemRangeMoved(int from, int to) {
        RecyclerView recyclerView=(RecyclerView)this.delegate;
        int childCount = recyclerView.childHelper.getUnfilteredChildCount();
        int last;
        int start;
        int end;
        int offset;
        // Moving down the list shifts the in-between items up by one; moving up shifts them down
        // by one.
        if(from < to) {
            start = from;
            offset = -1;
            last=to;
        } else {
            start = to;
            last=from;
            offset = 1;
        }

        for(int childIndex = 0; childIndex < childCount; ++childIndex) {
            ViewHolder viewHolder = RecyclerView.getChildViewHolderInt(recyclerView.childHelper.getUnfilteredChildAt(childIndex));
            if(viewHolder != null) {
                int position = viewHolder.position;
                // Here last holds the upper end of the affected range, either to or from, so
                // start..last covers both ends inclusive.
                if(position >= start && position <= last) {
                    if(position == from) {
                        viewHolder.offsetPosition(to - from,false);
                    }else {
                        viewHolder.offsetPosition(offset, false);
                    }
                    recyclerView.state.structureChanged = true;
                }
            }
        }
        // Cached holders follow the same rule, so cached and live positions stay in step after the
        // move.
        Recycler recycler = recyclerView.recycler;
        int cachedOffset = -1;
        if(from < to) {
            start = from;
            end = to;
        } else {
            start = to;
            end = from;
            cachedOffset = 1;
        }
        ArrayList cachedViews=recycler.cachedViews;
        int cachedCount=cachedViews.size();
        for(int index=0;index<cachedCount;index++){
            ViewHolder holder=(ViewHolder)cachedViews.get(index);
            if(holder==null){
                continue;
            }

            int adapterPosition=holder.position;
            if(adapterPosition>=start){
                if(adapterPosition<=end){
                    if(adapterPosition==from){
                        holder.offsetPosition(to-from,false);
                    }else{
                        holder.offsetPosition(cachedOffset,false);
                    }
                }
            }
        }

        // Layout is requested after both passes so the next pass sees the new positions.
        recyclerView.requestLayout();
        recyclerView.itemsAddedOrRemoved=true;
    }

    /**
     * Kind 27 serves platform-view calls, and only while the controller is set. In each case an
     * IllegalStateException becomes error("error") carrying the stack trace, and any other
     * exception propagates.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        switch (kind){
            case 27:{
                PlatformViewsChannel platformViews = (PlatformViewsChannel) delegate;
                // With no controller set the call gets no reply at all; result is never invoked.
                if (platformViews.controller != null) {
                    String method = call.method;
                    switch (method) {
                        case "dispose": {
                            int viewId = (Integer) ((Map) call.arguments).get("id");
                            try {
                                platformViews.controller.dispose(viewId);
                                result.success(null);
                            } catch (IllegalStateException e) {
                                result.error("error", null, Log.getStackTraceString(e));
                            }

                            break;
                        }
                        case "touch": {
                            // Touch arguments form a positional list of sixteen: entries 9 and 10
                            // are doubles narrowed to float, entry 15 any number read as long, and
                            // entries 5 and 6 passed on untyped.
                            List args = (List) call.arguments;
                            Number x = (Number) args.get(1);
                            Number y = (Number) args.get(2);
                            float xPrecision = (float) ((Double) args.get(9)).doubleValue();
                            float yPrecision = (float) ((Double) args.get(10)).doubleValue();
                            TouchEvent touchEvent = new TouchEvent(((Integer) args.get(0)), x, y, ((Integer) args.get(3))
                                    , ((Integer) args.get(4)), args.get(5), args.get(6), ((Integer) args.get(7))
                                    , ((Integer) args.get(8)), xPrecision, yPrecision, ((Integer) args.get(11)), ((Integer) args.get(12))
                                    , ((Integer) args.get(13)), ((Integer) args.get(14)), ((Number) args.get(15)).longValue());

                            try {
                                platformViews.controller.onTouch(touchEvent);
                                result.success(null);
                            } catch (IllegalStateException e) {
                                result.error("error", null, Log.getStackTraceString(e));
                            }

                            break;
                        }
                        case "clearFocus": {
                            int viewId = ((Integer) call.arguments).intValue();
                            try {
                                platformViews.controller.clearFocus(viewId);
                                result.success(null);
                            } catch (IllegalStateException e) {
                                result.error("error", null, Log.getStackTraceString(e));
                            }

                            break;
                        }
                        case "create":{
                            ByteBuffer byteBuffer;
                            Map args = (Map) call.arguments;
                            // A missing hybrid key means false; params bytes are wrapped, so the
                            // buffer shares the caller's array.
                            boolean isHybrid = (args.containsKey("hybrid")) && ( (boolean) (Boolean) args.get("hybrid") );
                            if(args.containsKey("params")) {
                                byteBuffer = ByteBuffer.wrap((byte[]) args.get("params"));
                            }else {
                                byteBuffer = null;
                            }

                            try {
                                if(isHybrid) {
                                    // Hybrid views get zero position and size and HYBRID_ONLY
                                    // mode; the API-level check runs both before and after
                                    // creation.
                                    PlatformViewCreateParams platformViewCreateParams = new PlatformViewCreateParams((Integer) args.get("id"), (String) args.get("viewType"), 0.0,
                                            0.0, 0.0, 0.0, (Integer) args.get("direction"), ViewRenderMode.HYBRID_ONLY, byteBuffer);
                                    HybridViewsController hybridController = platformViews.controller.hybridController;
                                    HybridViewsController.ensureApiLevel(Build.VERSION_CODES.KITKAT);
                                    HybridViewsController.validateDirection(hybridController, platformViewCreateParams);
                                    hybridController.createHybridView(platformViewCreateParams, false);
                                    HybridViewsController.ensureApiLevel(Build.VERSION_CODES.KITKAT);
                                    result.success(null);
                                }else {
                                    // Top and left default to 0.0 when absent, while width and
                                    // height must be present; hybridFallback picks which fallback
                                    // mode is requested.
                                    boolean hybridFallback = (args.containsKey("hybridFallback")) && ((boolean) (Boolean) args.get("hybridFallback"));
                                    ViewRenderMode mode = (hybridFallback ? ViewRenderMode.TEXTURE_WITH_HYBRID_FALLBACK : ViewRenderMode.TEXTURE_WITH_VIRTUAL_FALLBACK);
                                    PlatformViewCreateParams platformViewCreateParams = new PlatformViewCreateParams((Integer) args.get("id"), (String) args.get("viewType"),
                                            (args.containsKey("top")) ? ((Double) args.get("top")).doubleValue() : 0.0,
                                            (args.containsKey("left")) ? ((Double) args.get("left")).doubleValue() : 0.0,
                                            (Double) args.get("width"), (Double) args.get("height"), (Integer) args.get("direction"), mode, byteBuffer);
                                    long textureId = platformViews.controller.createTextureView(platformViewCreateParams);
                                    // -2 means the view fell back to hybrid composition.
                                    if(textureId == -2) {
                                        // A fallback reply succeeds with null instead of a texture
                                        // id; an unrequested fallback raises an AssertionError,
                                        // which the IllegalStateException handler does not catch.
                                        if(hybridFallback) {
                                            result.success(null);
                                        }else {
                                            throw new AssertionError("Platform view attempted to fall back to hybrid mode when not requested.");
                                        }
                                    }else {
                                        // Otherwise the caller receives the texture id as a long.
                                        result.success(textureId);
                                    }
                                }
                            } catch (IllegalStateException e) {
                                result.error("error", null, Log.getStackTraceString(e));
                            }
                            break;
                        }
                        case "setDirection": {
                            Map args = (Map) call.arguments;
                            int viewId = ((Integer) args.get("id"));
                            int direction = ((Integer) args.get("direction"));
                            try {
                                platformViews.controller.setDirection(viewId, direction);
                                result.success(null);
                            } catch (IllegalStateException e) {
                                result.error("error", null, Log.getStackTraceString(e));
                            }

                            break;
                        }
                        case "offset": {
                            Map args = (Map) call.arguments;
                            try {
                                platformViews.controller.offset(((Integer) args.get("id")), ((Double) args.get("top")), ((Double) args.get("left")));
                                result.success(null);
                            } catch (IllegalStateException e) {
                                result.error("error", null, Log.getStackTraceString(e));
                            }

                            break;
                        }
                        case "resize": {
                            Map args = (Map) call.arguments;
                            ResizeRequest resizeRequest = new ResizeRequest(((Integer) args.get("id")), ((Double) args.get("width")), ((Double) args.get("height")));

                            try {
                                // Success is reported by the ResultCallback once the resize
                                // completes, not here; only an IllegalStateException thrown during
                                // the call is answered directly.
                                platformViews.controller.resize(resizeRequest, new ResultCallback(result, 13));
                            } catch (IllegalStateException e) {
                                result.error("error", null, Log.getStackTraceString(e));
                            }

                            break;
                        }
                        case "synchronizeToNativeViewHierarchy": {
                            boolean synchronize = ((boolean) (Boolean) call.arguments);
                            try {
                                // The flag is written straight onto the hybrid controller with no
                                // further validation.
                                platformViews.controller.hybridController.synchronizeToNativeViewHierarchy = synchronize;
                                result.success(null);
                            } catch (IllegalStateException e) {
                                result.error("error", null, Log.getStackTraceString(e));
                            }

                            break;
                        }
                        default:
                        // Unknown method names are answered as not implemented.
                        result.notImplemented();
                    }
                }

                return;
            }
            default:{
                // Every kind other than 27 handles stylus calls, and only while a stylus holder is
                // attached; otherwise no reply is sent. Errors here carry only the exception
                // message.
                ScribeHandler scribeHandler = (ScribeHandler) delegate;
                if (((StylusHolder) scribeHandler.stylusHolder) != null) {
                    String method = call.method;
                    switch (method) {
                        case "Scribe.startStylusHandwriting": {
                            // Starting handwriting needs API 33; older devices get an error reply,
                            // not an exception.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                result.error("error", null, "Requires API level 33 or higher.");
                            } else {
                                try {
                                    StylusHolder stylusHolder = (StylusHolder) scribeHandler.stylusHolder;
                                    ((InputMethodManager) stylusHolder.inputMethodManager).startStylusHandwriting(((View) stylusHolder.view));
                                    result.success(null);
                                } catch (IllegalStateException e) {
                                    result.error("error", null, e.getMessage());
                                }
                            }
                            break;
                        }
                        case "Scribe.isStylusHandwritingAvailable": {
                            // Availability needs API 34 and errors below it.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                result.error("error", null, "Requires API level 34 or higher.");
                            } else {
                                try {
                                    Boolean available = ((InputMethodManager) ((StylusHolder) scribeHandler.stylusHolder).inputMethodManager).isStylusHandwritingAvailable();
                                    result.success(available);
                                } catch (IllegalStateException e) {
                                    result.error("error", null, e.getMessage());
                                }
                            }

                            break;
                        }
                        case "Scribe.isFeatureAvailable": {
                            try {
                                StylusHolder stylusHolder = (StylusHolder) scribeHandler.stylusHolder;
                                // Unlike the availability call, this one never errors on old
                                // devices and reports false below API 34.
                                Boolean available = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? Boolean.valueOf(((InputMethodManager) stylusHolder.inputMethodManager).isStylusHandwritingAvailable()) : Boolean.FALSE;
                                result.success(available);
                            } catch (IllegalStateException e) {
                                result.error("error", null, e.getMessage());
                            }

                            break;
                        }
                        default:
                        result.notImplemented();
                    }
                }

                return;
            }
        }
    }

    @Override
    public void onScanError(String errorCode) {
        // Maps scan outcomes to replies: null means granted and succeeds with true, a denied
        // permission succeeds with false, a pending request errors with the same code, and any
        // other code becomes a generic error.
        MethodResult result = (MethodResult)this.delegate;
        if(errorCode==null){
            result.success(true);
        }else if(errorCode.equals("MOBILE_SCANNER_CAMERA_PERMISSION_DENIED")){
            result.success(false);
        }else if(errorCode.equals("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING")){
            result.error("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING",null,"Another request is ongoing and multiple requests cannot be handled at once.");
        }else{
            result.error("MOBILE_SCANNER_GENERIC_ERROR",null,"An unknown error occurred.");

        }
    }

    @Override
    public void onSuccess(Object value){
        // Kind 3 ignores the value, kind 11 hands the image on, and every other kind counts down
        // its latch.
        switch(kind){
            case 3:{
                Void ignored=(Void)value;
                return;
            }
            case 11:{
                CameraImage image = (CameraImage) value;
                ImageCloser closer = (ImageCloser) ((Holder)delegate).closer;
                // A closed closer means no one will consume the image, so it is closed at once
                // instead of being submitted.
                if(closer.closed.get()) {
                    image.close();
                } else {
                    // Submits a deferred task for the image with a scoped callback tied to the
                    // same image.
                    closer.submit(new DeferredTask(closer, 12, image), new ScopedCallback(image, 10));
                }
                return;
            }
            default:{
                CountDownLatch latch = (CountDownLatch)delegate;
                latch.countDown();
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Kind 4 prints its config; other kinds use the default identity string, which
        // attachCompleter embeds.
        switch (kind) {
            case 4:
                ViewportConfig viewportConfig = (ViewportConfig) this.delegate;
                return viewportConfig.toString();
            default: {
                return super.toString();
            }
        }
    }
}
