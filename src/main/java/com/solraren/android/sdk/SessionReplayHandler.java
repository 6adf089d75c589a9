/*
 * Drives session replay capture. On each window draw it renders the view tree built at window
 * attach, diffs it against the previous state, and turns changes and touch gestures into mutation
 * batches that are stored and dispatched. Work moves across executors: draws go to
 * CpuDiscardExecutor, batches to MutationExecutor, and storage and dispatch to IoExecutor.
 * onResume attaches the lifecycle observer and touch dispatcher to the current activity; onPause
 * detaches them and clears the diff and render state. The draw, touch and window callbacks catch
 * and log every exception.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Window;

import java.io.IOException;
import java.util.List;

public class SessionReplayHandler extends ActivityLifecycle.ActivityLifecycleListener implements RenderRoot.DrawListener, TouchEventDispatcher.TouchListener {

    public final ActivityLifecycle lifecycleObserver;
    public final Throttler throttler;
    public final TouchEventDispatcher drawListener;
    public final GestureTracker gestureTracker;
    public final ActivityWatcher activityWatcher;
    public final ViewTreeBuilder treeBuilder;
    public final RecordingState recordingState;
    public final MutationRecorder mutationRecorder;
    public final ViewTreeDiffer differ;
    public final ViewTreeRenderer renderer;
    public final RenderRoot renderRoot;
    public final RenderContext renderContext;
    public final ActivityProvider activityProvider;
    public final BatchFactory batchFactory;
    public final MutationDispatcher dispatcher;
    public final MutationStore mutationStore;
    public final CsLogger logger;

    public final SessionReplayController controller;
    /**
     * The tree built from the decor view in onWindowAttached; draws are dropped while it is null.
     */
    public LayoutNode2 rootSnapshot;

    public SessionReplayHandler(Application application, ActivityLifecycle observer, TouchEventDispatcher drawListener, ViewFilter filter, ViewInfo viewInfo, ActivityProvider activityProvider, RecordingState recordingState,
                         MutationStore mutationStore) {
        // Wires the default collaborators; the PreferenceStore singleton supplies the shared
        // settings, data and event stores.
        this(
                new Throttler(new Handler(Looper.getMainLooper()), 200L),
                observer, drawListener, new ActivityWatcher(application, observer, drawListener), new ViewTreeBuilder(new ViewNodeFactory(), filter), recordingState,
                new MutationRecorder(
                        PreferenceStore.getInstance(application.getApplicationContext()).getSettingsStore(),
                        PreferenceStore.getInstance(application.getApplicationContext()).getDataStore()
                ),
                new ViewTreeDiffer(), new GestureTracker(), new RenderRoot(), new ViewTreeRenderer(PreferenceStore.getInstance(application.getApplicationContext()).getSettingsStore()),
                new RenderContext(), activityProvider,
                new SessionReplayController(
                        PreferenceStore.getInstance(application.getApplicationContext()).getSettingsStore(),
                        PreferenceStore.getInstance(application.getApplicationContext()).getDataStore(),
                        viewInfo,
                        PreferenceStore.getInstance(application.getApplicationContext()).getEventStore()),
                new BatchFactory(), new MutationDispatcher(viewInfo,
                PreferenceStore.getInstance(application.getApplicationContext()).getDataStore(),
                PreferenceStore.getInstance(application.getApplicationContext()).getSettingsStore(),
                mutationStore),
                mutationStore,
                new CsLogger("SessionReplayProcessor"));
    }

    public SessionReplayHandler(Throttler throttler, ActivityLifecycle observer, TouchEventDispatcher drawListener, ActivityWatcher activityWatcher,
                         ViewTreeBuilder treeBuilder, RecordingState recordingState, MutationRecorder mutationRecorder, ViewTreeDiffer differ,
                         GestureTracker gestureTracker, RenderRoot renderRoot, ViewTreeRenderer renderer, RenderContext renderContext,
                         ActivityProvider activityProvider, SessionReplayController controller, BatchFactory batchFactory,
                         MutationDispatcher dispatcher, MutationStore mutationStore,
                         CsLogger logger) {
        this.throttler = throttler;
        this.lifecycleObserver = observer;
        // Registers this object for lifecycle and touch callbacks and hands the throttler to the
        // lifecycle observer.
        this.lifecycleObserver.addListener(this);
        this.lifecycleObserver.setThrottler(throttler);
        this.drawListener = drawListener;
        this.drawListener.setListener(this);
        this.renderer = renderer;
        this.treeBuilder = treeBuilder;
        this.activityWatcher = activityWatcher;
        this.recordingState = recordingState;
        this.controller = controller;
        this.mutationRecorder = mutationRecorder;
        this.differ = differ;
        this.gestureTracker = gestureTracker;
        this.renderRoot = renderRoot;
        this.renderContext = renderContext;
        this.activityProvider = activityProvider;
        this.batchFactory = batchFactory;
        this.dispatcher = dispatcher;
        this.mutationStore = mutationStore;
        this.logger = logger;
    }

    private void storeBatch(StoredBatch batch) {
        try {
            // Saves first, then dispatches; if the save throws IOException, dispatch is skipped
            // and the error is only logged.
            mutationStore.save(batch);
            dispatcher.dispatch();
        } catch (IOException e) {
            logger.error("Something went wrong while trying to store or dispatch mutation batche");
            logException(e);
        }
    }

    public void processMutation(MutationBatch batch) {
        // Final batches skip record, but every batch still reaches createBatches together with the
        // recorder.
        if (!batch.isFinal()) {
            mutationRecorder.record(batch);
        }
        List<StoredBatch> mBatches = batchFactory.createBatches(batch, mutationRecorder);
        if (!mBatches.isEmpty()) {
            // Saving and dispatching can block on I/O, so they run on IoExecutor; an empty list
            // schedules nothing.
            IoExecutor.execute(() -> storeBatches(mBatches));
        }
    }

    private void switchToCpuThread(MutationBatch batch) {
        try {
            processMutation(batch);
            logger.error("Processing mutation batch with mutation Tree");
        } catch (Exception e) {
            logger.error("Something went wrong with switchToCpuThread.");
            logException(e);
        }
    }

    private void storeBatches(List<StoredBatch> batches) {
        try {
            mutationStore.save(batches);
            dispatcher.dispatch();
        } catch (IOException e) {
            logger.error("Something went wrong while trying to store or dispatch mutation batches");
            logException(e);
        }
    }

    public void startCapture() {
        // Builds one batch from the recorder's current state and stores it on IoExecutor rather
        // than the calling thread.
        StoredBatch batch = batchFactory.createBatch(mutationRecorder);
        IoExecutor.execute(() -> storeBatch(batch));
    }

    @Override
    public void dispatchTouch(MotionEvent event) {
        try {
            // Touches are ignored entirely while recording is disabled, and a null from track
            // produces no batch.
            if (recordingState.isEnabled()) {
                // Wall-clock time at handling, not the MotionEvent's own timestamp, is given to
                // the tracker.
                long currentTimeMillis = System.currentTimeMillis();
                MutationBatch mutationBatch = gestureTracker.track(event, currentTimeMillis);
                if (mutationBatch != null) {
                    dispatchMutation(mutationBatch);
                }
            }
        } catch (Exception e) {
            logger.error("Something went wrong onGestureListener.");
            logException(e);
        }
    }

    @Override
    public void onWindowAttached(Window window) {
        try {
            // Throttling, the render callback and controller preparation are set up first, and
            // rootSnapshot is assigned before renderRoot.attach registers this object as the draw
            // listener.
            throttler.schedule(controller.createThrottleTask());
            renderRoot.setCallback(controller.createCallback());
            controller.prepare();
            rootSnapshot = treeBuilder.build(window.getDecorView());
            renderRoot.attach(window, this);
            logger.error("onDrawListener");
        } catch (Exception e) {
            logger.error("Something went wrong.");
            logException(e);
        }
    }


    @Override
    public void onDraw(RenderRoot.BitmapProvider provider) {
        switchOnCpuDiscardThread(provider);
    }

    public void runCpuDiscardThread(LayoutNode2 root, long timestamp, RenderRoot.BitmapProvider provider) {
        // Renders into the tree, then recycles the provider, then diffs; the timestamp is the time
        // onDraw ran, not the time this task runs.
        renderer.render(root, provider, renderContext);
        provider.recycle();

        List<BaseEvent> events = differ.updateTree(root, timestamp);
        // With no changes there is no batch, and recording state does not advance.
        if (!events.isEmpty()) {
            recordingState.advance();
            // On a reset, the differ state, render cache and tracker are cleared, and the batch
            // below carries the same shouldReset value.
            if (recordingState.shouldReset()) {
                differ.reset();
                renderer.clearCache();
                renderer.flushTracker();
            }
            // Built with isFinal set to false, so processMutation will pass it to
            // mutationRecorder.record.
            MutationBatch batch = new MutationBatch(events, false, recordingState.shouldReset(), recordingState.getEventIndex(), recordingState.getPageIndex(), recordingState.getSessionNumber());
            dispatchMutation(batch);
        }
    }

    public final void logException(Exception e) {
        logger.debug("Exception message: %s ", e);
    }

    public final void switchOnCpuDiscardThread(RenderRoot.BitmapProvider provider) {
        try {
            // Taken on the draw thread before scheduling, so the timestamp marks the draw rather
            // than the moment the diff runs.
            long currentTimeMillis = System.currentTimeMillis();
            controller.prepareCpuDiscard();
            // Null until a window has been attached; the draw is then dropped, although
            // prepareCpuDiscard has already run.
            if (rootSnapshot != null) {
                logger.error("Switching to CpuDiscardThread");
                scheduleCpuDiscardThread(rootSnapshot, currentTimeMillis, provider);
            }
        } catch (Exception e) {
            logger.error("Something went wrong with switchOnCpuDiscardThread.");
            logException(e);
        }
    }

    public void scheduleCpuDiscardThread(final LayoutNode2 root, final long timestamp, final RenderRoot.BitmapProvider provider) {
        // run does the render-and-diff work, and onComplete recycles the provider and puts root
        // into LayoutNode2.cache.
        CpuDiscardExecutor.execute(new CpuDiscardTask() {
            @Override
            public void onComplete() {
                try {
                    provider.recycle();
                    LayoutNode2.cache.put(root);
                } catch (Exception e) {
                    logger.error("Something went wrong with viewBitmapResult.");
                    logException(e);
                }
            }

            @Override
            public void run() {
                try {
                    runCpuDiscardThread(root, timestamp, provider);
                } catch (Exception e) {
                    logger.error("Something went wrong with runCpuDiscardThread.");
                    logException(e);
                }
            }
        });
    }

    public void dispatchMutation(MutationBatch batch) {
        // Batches from both touches and diffs come through here and are queued on MutationExecutor
        // instead of being processed inline.
        MutationExecutor.execute(() -> switchToCpuThread(batch));
    }

    public void onResume() {
        Activity activity = activityProvider.getActivity();
        // With no current activity, only activityWatcher is started.
        if (activity != null) {
            this.lifecycleObserver.attach(activity);
            this.lifecycleObserver.start();
            drawListener.register(activity);
        }
        activityWatcher.start();
    }

    public void onPause() {
        // Stops the watcher and observer before unregistering touch, which reverses the order used
        // in onResume.
        activityWatcher.stop();
        lifecycleObserver.stop();
        Activity activity = activityProvider.getActivity();
        if (activity != null) {
            this.drawListener.unregister(activity);
        }
        // Clears the diff state and the render cache, so nothing captured before the pause is
        // compared against the next tree.
        differ.reset();
        renderer.clearCache();
    }
}
