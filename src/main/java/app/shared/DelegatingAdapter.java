/*
 * Packs many unrelated roles into one class: building an image-analysis use case config, a
 * versioned state store, a reflective object factory, one-way binder calls, a swipe-to-dismiss
 * action, recycler layout measurement, message channel and event stream handling, image plane
 * access and background emoji metadata loading. Each constructor sets the int kind and the
 * delegate object. Methods then cast delegate to the type their role needs, and construct, execute
 * and onSuccess also switch on kind. An instance therefore supports only the methods that match
 * how it was built, and other calls fail with a ClassCastException or NullPointerException. The
 * delegate is mutable shared state: onListen replaces it with an event sink, onCancel clears it,
 * and updateState changes the holder it points to by compare-and-set.
 */
package app.shared;

import quirk.ConfigQuirk;
import quirk.PrimaryQuirk;
import quirk.SecondaryQuirk;
import services.ServiceLocator;

import request.ApiRequest;

import camera.AnalysisUseCase;
import imaging.ImageHandle;
import camera.TextUtil;

import store.DataState;
import store.FailedState;
import store.FinalState;
import store.InitialState;
import store.Store;
import store.StoreState;

import channel.Holder;

import json.JsonConfigException;

import util.LoadCallback;
import support.Preconditions;

import reflect.ObjectFactory;
import reflect.Symbol;

import flow.DataStream;
import flow.MutableStateHolder;

import symbols.FlowSymbols;

import recycler.BoundsCallback;
import recycler.LayoutManager;
import recycler.LayoutParams;
import recycler.RecyclerItemCallback;

import android.content.Context;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.impl.ConfigOption;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.L_2;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.internal.GmsClient;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function2;

import compat.ViewCompatState;

import access.ViewCommand;

import futures.AsyncTransform;
import futures.FutureListener;
import futures.FutureUtils;

import checks.Intrinsics;

import tasks.SuccessListener;
import tasks.TaskSource;

import messages.BinaryMessenger;
import messages.BinaryReply;
import messages.EventSink;
import messages.EventStreamHandler;
import messages.MessageHandler;
import messages.TaskQueueOptions;

import remote.RemoteInvocation;

import client.CallbackClient;
import client.CallbackInfo;
import client.CallbackServiceProxy;
import client.ClientHost;
import client.ResultForwarder;

import service.ServiceClient;
import service.ServiceProxy;

import binder.BinderProxy;
import binder.ParcelWriter;

import errors.UnexpectedBranchException;

import reflection.ReflectionUtils;

import functions.Transform;

import emoji.MetadataLoader;
import emoji.NamedThreadFactory;

import loader.LoaderTask;

import update.UpdateBlock;

import coroutines.Resumable;

import messaging.MessengerDelegate;

import queue.TaskQueue;

import paths.PathProvider;

import plugin.PluginBinding;

import files.FileCheck;

import text.EmojiTextHelper;

import runnables.MainThreadTask;

public final class DelegatingAdapter implements
        FutureListener,
        UseCaseConfigBuilder,
        BoundsCallback,
        RemoteInvocation,
        AsyncTransform,
        Store,
        MetadataLoader,
        ObjectFactory,
        EventStreamHandler,
        SuccessListener,
        PluginBinding,
        RecyclerItemCallback,
        BinaryMessenger,
        ViewCommand,
        FileCheck
{

    public static volatile DelegatingAdapter instance;

    /**
     * Picks the branch in the int constructor, construct, execute and onSuccess; all other methods
     * ignore it and depend only on the delegate's type.
     */
    public int kind;

    /**
     * The single wrapped object; its runtime type must match the role of every method called on
     * this instance, since each method casts it without checking.
     */
    public Object delegate;

    /**
     * Sets only kind; the boolean is ignored and delegate stays null until something assigns it,
     * such as onListen.
     */
    public DelegatingAdapter(int id, boolean b) {
        this.kind = id;
    }

    /**
     * The host is not kept; only the callback info is stored, which execute's default branch later
     * writes into the outgoing parcel.
     */
    public DelegatingAdapter(ClientHost host, CallbackInfo callbackInfo)
    {
        kind = 10;
        delegate = callbackInfo;
    }

    /**
     * General form: for example a Constructor or a Type for construct, or an ApiRequest for
     * execute with kind 8.
     */
    public DelegatingAdapter(Object provider, int id) {
        this.kind = id;
        this.delegate = provider;
    }

    /**
     * The null check runs before this object is registered as the stream handler, so a null
     * messenger fails without any registration. Delegate stays null until a listener subscribes.
     */
    public DelegatingAdapter(final BinaryMessenger binaryMessenger) {
        kind = 20;

        Intrinsics.requireNonNull(binaryMessenger, "binaryMessenger");

        final String channel =
                "dev.example.mobile_scanner/scanner/event";

        new Holder(binaryMessenger, channel).setHandler(this);
    }

    public DelegatingAdapter(final Quirks quirks)
    {
        kind = 1;
        final ConfigQuirk restrictingConfig = (ConfigQuirk) quirks.get(ConfigQuirk.class);
        // Keeps the quirk's value when the quirks list holds a ConfigQuirk, otherwise null.
        this.delegate = (restrictingConfig == null) ? null : restrictingConfig.value;
    }

    /**
     * Kinds 2, 3, 7 and 9 get their specific delegate; any other kind, including ones used
     * elsewhere like 18, falls to the default and gets an empty HashMap.
     */
    public DelegatingAdapter(int kind) {

        this.kind = kind;

        switch (kind) {
            case 2: {
                final Object value = ServiceLocator.INSTANCE.get(PrimaryQuirk.class);
                delegate = (PrimaryQuirk) value;
                return;
            }
            case 3: {
                final Object value = ServiceLocator.INSTANCE.get(SecondaryQuirk.class);
                delegate = (SecondaryQuirk) value;
                return;
            }
            case 7: {
                // A fresh bundle gets the same defaults as the builder constructor, so a kind 7
                // instance built this way always carries a target class, a generated target name
                // and the value 2 under L_2.n0.
                delegate = MutableOptionsBundle.create();
                applyTargetDefaults();
                return;
            }
            case 9: {
                // Starting in InitialState lets the first updateState accept any state.
                delegate = new MutableStateHolder(InitialState.INSTANCE);
                return;
            }
            default:
                delegate = new HashMap();
        }
    }

    public DelegatingAdapter(final TextView textView) {
        kind = 16;

        Preconditions.checkNotNull(textView,
                "textView cannot be null");

        delegate = new EmojiTextHelper(textView);
    }

    public DelegatingAdapter(Context context) {
        kind = 15;

        // The application context is stored instead of the given one, so this object does not hold
        // a shorter-lived context such as an activity.
        delegate = context.getApplicationContext();
    }

    /**
     * Fills an existing bundle in place; the caller's bundle is changed, not copied.
     */
    public DelegatingAdapter(final MutableOptionsBundle builder) {

        kind = 7;
        delegate = builder;

        ConfigOption captureType = targetClassOption();

        Object stored = null;

        try {
            stored = builder.retrieveOption(captureType);
        } catch (IllegalArgumentException ignored) {
        }

        final Class storedType =
                (Class) stored;

        // A target class that is already set to anything other than AnalysisUseCase is rejected.
        // If retrieveOption throws IllegalArgumentException, the key counts as unset.
        if ((storedType != null) && (!storedType.equals(AnalysisUseCase.class))) {

            final String formatted =
                    "Invalid target class configuration for " + this + ": " + storedType;

            throw new IllegalArgumentException(formatted);
        }

        // Written even when already present, since only an unset value or AnalysisUseCase.class
        // gets this far.
        builder.insertOption(targetClassOption(), AnalysisUseCase.class);
        final ConfigOption idKey = targetNameOption();

        Object existingId = null;

        try {
            existingId = builder.retrieveOption(idKey);
        } catch (IllegalArgumentException ignored) {
        }

        // A name that is already set is kept; only a missing one gets "<canonical class
        // name>-<random UUID>", so two configs built this way get distinct names.
        if ((existingId == null)) {

            final String newId =
                    AnalysisUseCase.class.getCanonicalName() + "-" + UUID.randomUUID();

            builder.insertOption(targetNameOption(), newId);
        }

        // Set unconditionally, overwriting any earlier value under this key.
        builder.insertOption(L_2.n0, 2);
    }

    private static ConfigOption targetClassOption() {
        return config.TargetOptions.TARGET_CLASS;
    }

    private static ConfigOption targetNameOption() {
        return config.TargetOptions.TARGET_NAME;
    }

    // Same target class and target name defaults as the builder constructor, applied to a fresh config.
    private void applyTargetDefaults() {

        // Requires delegate to already hold the bundle; the int constructor assigns it just before
        // the call.
        final MutableOptionsBundle builder = (MutableOptionsBundle) delegate;

        final ConfigOption captureType = targetClassOption();

        Object stored = null;

        try {
            stored = builder.retrieveOption(captureType);
        } catch (IllegalArgumentException ignored) {
        }

        final Class storedType = (Class) stored;

        if ((storedType != null) && (!storedType.equals(AnalysisUseCase.class))) {

            final String formatted =
                    "Invalid target class configuration for " + this + ": " + storedType;

            throw new IllegalArgumentException(formatted);
        }

        builder.insertOption(targetClassOption(), AnalysisUseCase.class);

        final ConfigOption idKey = targetNameOption();

        Object existingId = null;
        try {
            existingId = builder.retrieveOption(idKey);
        } catch (IllegalArgumentException ignored) {
        }

        if ((existingId == null)) {

            final String newId =
                    AnalysisUseCase.class.getCanonicalName() + "-" + UUID.randomUUID();

            builder.insertOption(targetNameOption(), newId);
        }

        builder.insertOption(L_2.n0, 2);
    }

    /**
     * Delegate must be a RecyclerView. The view at index is removed even when getChildAt returns
     * null.
     */
    public void removeChildAt(final int index) {

        final RecyclerView recyclerView = (RecyclerView) delegate;
        final View child = recyclerView.getChildAt(index);

        if (child != null) {
            RecyclerView.getChildViewHolderInt(child);
            // Any running animation on the child is stopped before it leaves the parent.
            child.clearAnimation();
        }

        recyclerView.removeViewAt(index);
    }

    // Retries until the compare-and-set succeeds; a newer state only replaces data of a lower version.
    public void updateState(StoreState newState) {

        // Throws before any read of the holder when newState is null.
        Intrinsics.requireNonNull(newState, "newState");

        MutableStateHolder flow;
        Object expect;
        Object value;

        do {
            flow = (MutableStateHolder) delegate;

            // Read again on every pass, so after a failed compare-and-set the choice is recomputed
            // against the value another thread wrote.
            final Object previous = flow.getValue();
            final StoreState oldState = (StoreState) previous;
            final Object candidate;

            // Failed and initial states give way to any new state; a data state gives way only to
            // a strictly higher version, e.g. old version 3 stays against new 3 and is replaced by
            // new 4; a final state is never replaced; any other state type throws.
            if ((oldState instanceof FailedState))
                candidate = newState;
            else {
                if ((Intrinsics.areEqual(oldState, InitialState.INSTANCE)))
                    candidate = newState;
                else {
                    if (oldState instanceof DataState)
                        candidate = (newState.version > oldState.version) ? newState : oldState;
                    else if (oldState instanceof FinalState)
                        candidate = oldState;
                    else
                        throw new UnexpectedBranchException();
                }
            }

            // Both the expected and the new value map null to the same symbol, so they are
            // compared in the same form the holder uses.
            final Symbol empty = FlowSymbols.NULL;
            expect = previous != null ? previous : empty;
            value = candidate != null ? candidate : empty;
        } while (!flow.compareAndSet(expect, value));
    }

    /**
     * Kind 18 builds an EnumMap from a parameterized type; every other kind calls a no-argument
     * constructor held in delegate.
     */
    @Override
    public Object construct() {
        switch (kind) {
            case 18: {
                final Type type = (Type) delegate;
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonConfigException("Invalid EnumMap type: " + type.toString());
                }
                // For EnumMap<Color, String> the first type argument is Color.class, giving new
                // EnumMap(Color.class); a raw type or a key that is a wildcard or type variable is
                // rejected.
                final Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(keyType instanceof Class)) {
                    throw new JsonConfigException("Invalid EnumMap type: " + type.toString());
                }
                return new EnumMap((Class) keyType);
            }
            default: {
                final Constructor constructor = (Constructor) delegate;
                try {
                    return constructor.newInstance();
                } catch (InstantiationException ex) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args",
                            ex);
                } catch (InvocationTargetException ex) {
                    // The cause is unwrapped so the reported error is the one the constructor
                    // itself threw.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args",
                            ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            ex);
                }
            }
        }
    }

    /**
     * Kind 8 sends an ApiRequest; the default branch sends CallbackInfo with a result callback.
     * Both go out as one-way transactions.
     */
    @Override
    public void execute(Object client, Object taskSource) {
        try {
            switch (kind) {
                case 8: {
                    final GmsClient serviceClient = (ServiceClient) client;
                    final TaskSource completer = (TaskSource) taskSource;

                    final BinderProxy binder = (ServiceProxy) serviceClient.getService();
                    final Parcel parcel = binder.obtainParcel();
                    ParcelWriter.writeParcelable(parcel, (ApiRequest) delegate);

                    try {
                        binder.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        // The parcel is recycled even when transact throws.
                        parcel.recycle();
                    }

                    // Completed as soon as the one-way call is sent, without waiting for the
                    // remote side.
                    completer.task.setResult(null);
                    break;
                }
                default: {
                    final GmsClient callbackClient = (CallbackClient) client;
                    final TaskSource completer = (TaskSource) taskSource;
                    // This forwarder carries the task, so completion happens when the remote side
                    // calls back, not in this method.
                    final ResultForwarder callback = new ResultForwarder(completer, 1);

                    final BinderProxy binder = (CallbackServiceProxy) callbackClient.getService();
                    final Parcel parcel = binder.obtainParcel();
                    ParcelWriter.writeStrongInterface(parcel, callback);
                    ParcelWriter.writeParcelable(parcel, (CallbackInfo) delegate);
                    // Parcel order is callback binder, then callback info, then a null binder; the
                    // remote side reads them in that order.
                    parcel.writeStrongBinder(null);
                    binder.transactOneway(parcel, 2);

                    break;
                }
            }
        } catch (Throwable undeclared) {
            // Any throwable, checked ones included, leaves unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    @Override
    public boolean performDismiss(final View child) {
        final SwipeDismissBehavior behavior = (SwipeDismissBehavior) delegate;

        final boolean shouldDismiss = behavior.canSwipeDismissView(child);
        if (shouldDismiss) {

            final WeakHashMap map = ViewCompatState.animators;
            final boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

            final int direction = behavior.swipeDirection;
            // Direction 0 in right-to-left or direction 1 in left-to-right moves the view left;
            // for example width 300 with direction 1 in left-to-right gives an offset of -300.
            // Every other case, including other direction values, moves it right by its width.
            final boolean dismissToLeft =
                    (direction == 0 && isRtl) || (direction == 1 && !isRtl);

            int distance = child.getWidth();

            if (dismissToLeft) {
                distance = -distance;
            }

            // The view is moved a full width off its place and made invisible, so it is gone at
            // once without animation, and the listener is told so its owner can remove it.
            child.offsetLeftAndRight(distance);
            child.setAlpha(0f);
            if (behavior.listener != null) {
                behavior.listener.onDismiss(child);
            }
            return true;
        }

        return false;
    }

    @Override
    public ListenableFuture apply(final Object input) {
        final Transform function = (Transform) delegate;
        return FutureUtils.immediate(function.applyTo(input));
    }

    @Override
    public void setMessageHandler(final String channel, final MessageHandler handler) {
        // The two-argument form passes a null task queue.
        final MessengerDelegate channelManager = (MessengerDelegate) delegate;
        channelManager.setMessageHandler(channel, handler, null);
    }

    @Override
    public TaskQueue makeTaskQueue(TaskQueueOptions options) {
        final MessengerDelegate channelManager = (MessengerDelegate) delegate;
        return channelManager.makeTaskQueue(options);
    }

    @Override
    public boolean accept(File file) {
        return ((FileCheck) delegate).accept(file);
    }

    /**
     * The argument is ignored; the sink replaces whatever delegate held and stays there until
     * onCancel clears it.
     */
    @Override
    public void onListen(Object arg, final EventSink sink) {
        delegate = sink;
    }

    @Override
    public void load(final LoadCallback loadCallback) {

        // Zero core threads, at most one worker and an unbounded queue mean submitted tasks run
        // one at a time on a single thread, which ends after 15 idle seconds.
        final NamedThreadFactory factory = new NamedThreadFactory("EmojiCompatInitializer");

        final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                0,
                1,
                15L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque(),
                factory);

        // The keep-alive must stay above zero, since allowCoreThreadTimeOut throws
        // IllegalArgumentException otherwise.
        executor.allowCoreThreadTimeOut(true);
        // The loader task receives the executor along with this object and the callback.
        executor.execute(new LoaderTask(this, loadCallback, executor, 1));
    }

    @Override
    public DataStream getData() {
        return ((Store) delegate).getData();
    }

    @Override
    public void onCancel() {
        // Drops the sink so no stale sink stays in delegate after the listener goes away.
        delegate = null;
    }

    @Override
    public Object updateData(final Function2 block, final Resumable ctx) {

        // The block is wrapped before being passed on; the continuation goes to the wrapped store
        // unchanged.
        final UpdateBlock flowState =
                new UpdateBlock(block, null);

        return ((Store) delegate).updateData(flowState, ctx);
    }

    @Override
    public void send(final String channel, final ByteBuffer message) {
        // The one-way form sends no reply callback.
        final MessengerDelegate channelManager = (MessengerDelegate) delegate;
        channelManager.send(channel, message, null);
    }

    @Override
    public int getParentEnd() {
        // Parent width less right padding, e.g. width 1080 and padding 32 gives 1048.
        final LayoutManager layoutManager = (LayoutManager) delegate;
        return layoutManager.width - layoutManager.getPaddingRight();
    }

    @Override
    public MutableConfig getMutableConfig() {
        // Hands out the same bundle the constructor filled, so changes made through it show in
        // later getUseCaseConfig calls.
        return (MutableOptionsBundle) delegate;
    }

    @Override
    public int getChildStart(final View child) {

        // The start includes the decoration inset and left margin, e.g. left 100, inset 8 and
        // margin 16 gives 76.
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();

        final Rect rootInsets = lp.decorInsets;
        return child.getLeft() - rootInsets.left - lp.leftMargin;
    }

    @Override
    public UseCaseConfig getUseCaseConfig() {
        // A new config is built from the bundle on each call.
        return new ImageAnalysisConfig(OptionsBundle.from((MutableOptionsBundle) delegate));
    }

    public String joinPath(final String name) {

        // The directory comes from the provider's info; separator and name are then added by
        // TextUtil.appendAll.
        final StringBuilder builder =
                new StringBuilder().append((String) ((PathProvider) delegate).info.directory);

        return TextUtil.appendAll(File.separator, name, builder);
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 6 ignores success. Otherwise delegate must be another adapter whose delegate is a
        // TaskSource, and its task completes without the result value.
        switch (kind) {
            case 6:
                break;
            default: {
                final DelegatingAdapter owner = (DelegatingAdapter) delegate;
                final TaskSource taskCompletionSource = (TaskSource) owner.delegate;
                taskCompletionSource.task.complete();
                break;
            }
        }
    }

    @Override
    public void setMessageHandler(final String channel, final MessageHandler handler, final TaskQueue taskQueue) {
        final MessengerDelegate channelManager = (MessengerDelegate) delegate;
        channelManager.setMessageHandler(channel, handler, taskQueue);
    }

    @Override
    public void send(final String channel, final ByteBuffer message,
                     final BinaryReply callback) {
        final MessengerDelegate channelManager = (MessengerDelegate) delegate;
        channelManager.send(channel, message, callback);
    }

    public ByteBuffer getPlaneBuffer() {
        // The plane accessors all require delegate to be an Image.Plane.
        final Image.Plane planeImpl = (Image.Plane) delegate;
        return planeImpl.getBuffer();
    }

    public StoreState getState() {
        // Reads the same holder that updateState writes, without waiting for any update in
        // progress.
        return (StoreState) ((MutableStateHolder) delegate).getValue();
    }

    @Override
    public void onFailure(Throwable error) {
        // On failure the image is closed so it is released; an error from close leaves through
        // rethrow.
        try {
            ((ImageHandle) delegate).close();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public View getChildAt(final int index) {
        final LayoutManager layoutManager = (LayoutManager) delegate;
        return layoutManager.getChildAt(index);
    }

    @Override
    public int getParentStart() {
        final LayoutManager layoutManager = (LayoutManager) delegate;
        return layoutManager.getPaddingLeft();
    }

    public int getPixelStride() {
        final Image.Plane p = (Image.Plane) delegate;
        return p.getPixelStride();
    }

    public int getRowStride() {
        final Image.Plane implementation = (Image.Plane) delegate;
        return implementation.getRowStride();
    }

    @Override
    public int getChildEnd(final View child) {

        final LayoutParams lp = (LayoutParams) child.getLayoutParams();

        final Rect rootInsets = lp.decorInsets;
        // Mirrors getChildStart on the right side by adding the inset and margin.
        return child.getRight() + rootInsets.right + lp.rightMargin;
    }

    public void postOnMainThread(final Map values) {

        // A new main-looper handler is made on every call; the task runs later on the main thread
        // and this method returns at once.
        Handler handler =
                new Handler(Looper.getMainLooper());

        final MainThreadTask runnable = new MainThreadTask(this, 18, values);
        handler.post(runnable);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable passes through unchanged; callers write throw
        // rethrow(e) so the compiler treats the call as the end of the block.
        throw (T) thrown;
    }
}
