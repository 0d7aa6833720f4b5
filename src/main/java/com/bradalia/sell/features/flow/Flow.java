/*
 * Moves a single fragment container through numbered stages and keeps its own back stack of Stage
 * objects. Stages are registered by state number. goTo first checks that the active fragment
 * allows navigation; flyTo skips that check. Both end in the private goTo, which replaces the
 * container's fragment, records the active stage, notifies the Callback and updates fragmentStack.
 * moveBack pops that stack to reopen the previous stage. saveState and restoreState write the
 * stack and its attached fragments into a Bundle and rebuild them from it.
 */
package com.bradalia.sell.features.flow;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class Flow {

    private static final String TAG = "Flow";

    public static final int NO_STATE = -1;
    /**
     * These are moveBack's results. INTERNAL means the top fragment refused to go back, EXTERNAL
     * means the previous stage was shown, and NO_OP means there is nothing to go back to. NO_OP
     * has the same value, -1, as NO_STATE.
     */
    public static final int MOVE_BACK_INTERNAL = 41;
    public static final int MOVE_BACK_EXTERNAL = 42;
    public static final int MOVE_BACK_NO_OP = -1;

    private static final String EXTRA_STATE_STACK = "state_stack";

    /**
     * Keyed by Stage.getState(). Adding a stage whose state is already present replaces the
     * earlier stage.
     */
    private Map<Integer, Stage<? extends FlowFragment>> stages;
    private FragmentManager fragmentManager;

    @IdRes
    private int containerId;
    /**
     * This is null before the first navigation, and in that case canGoToNext allows any registered
     * state.
     */
    private Stage activeStage;

    /**
     * The bottom entry is the first stage shown and the top entry is the current one. goTo never
     * pushes a stage whose state equals the current top's.
     */
    private Stack<Stage<? extends FlowFragment>> fragmentStack;

    private Callback callback;

    private Flow(AppCompatActivity activity, FragmentManager fragmentManager,
                 @NonNull Set<Stage<? extends FlowFragment>> stages, @IdRes int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;

        this.stages = new HashMap<>();
        // Set iteration order is undefined, so when two stages share a state, which one ends up in
        // the map is not fixed.
        for (Stage<? extends FlowFragment> flowFragment : stages) {
            this.stages.put(flowFragment.getState(), flowFragment);
        }

        fragmentStack = new Stack<>();
    }

    public Flow addStage(Stage<? extends FlowFragment> stage) {
        this.stages.put(stage.getState(), stage);
        return this;
    }

    /**
     * Returns false, with no transaction and no stack change, when the active fragment's
     * canNavigate() answers false.
     */
    public boolean goTo(int state) {
        Stage<? extends FlowFragment> nextStage = canGoToNext(state);
        if (nextStage != null) {
            goTo(nextStage, false, null);
            return true;
        }
        return false;
    }

    private Stage<? extends FlowFragment> canGoToNext(int state) {
        if (activeStage != null) {
            if (!activeStage.getItem().canNavigate()) {
                Log.e(TAG, "stage is null or stage can not navigate");
                return null;
            }
        }
        Stage<? extends FlowFragment> stage = stages.get(state);
        if (stage == null) {
            // An unregistered state throws rather than returning false, so false from goTo only
            // ever means the active fragment refused.
            throw new NullPointerException(state + " not added in flow");
        }
        return stage;
    }

    public boolean goTo(int state, boolean clearStack) {
        Stage<? extends FlowFragment> nextStage = canGoToNext(state);
        if (nextStage != null) {
            goTo(nextStage, clearStack, null);
            return true;
        }
        return false;
    }

    public boolean goTo(int state, boolean clearStack, @NonNull Pair<View, String> view) {
        Stage<? extends FlowFragment> nextStage = canGoToNext(state);
        if (nextStage != null) {
            goTo(nextStage, clearStack, view);
            return true;
        }
        return false;
    }

    /**
     * Unlike goTo, this moves even when the active fragment's canNavigate() returns false.
     */
    public void flyTo(int state, boolean clearStack, @Nullable Pair<View, String> sharedElement) {
        Stage<? extends FlowFragment> nextStage = stages.get(state);
        if (nextStage == null) {
            throw new NullPointerException(state + " not added in flow");
        }
        goTo(nextStage, clearStack, sharedElement);
    }

    public void flyTo(int state, boolean clearStack) {
        flyTo(state, clearStack, null);
    }

    public void flyTo(int state) {
        flyTo(state, false);
    }

    private boolean goTo(@NonNull Stage<? extends FlowFragment> stage, boolean clearStack,
                         @Nullable Pair<View, String> view) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The stage tag becomes the fragment tag, which is the same key saveState passes to
        // putFragment.
        fragmentTransaction.replace(containerId, stage.getItem(), stage.getStageTag());

        // The shared element is added only when the pair and both of its members are non-null.
        if (view != null && view.first != null && view.second != null) {
            fragmentTransaction.addSharedElement(view.first, view.second);
        }

        // commit() only schedules the transaction, so the callback below may run before the new
        // fragment is attached.
        fragmentTransaction.commit();
        activeStage = stage;

        if (callback != null) {
            callback.onMovedTo(activeStage.getState());
        }

        // Only root stages survive a clear. For example, with Home as root, [Home, List, Detail]
        // becomes [Home] before the new stage is pushed.
        if (clearStack) {
            for (Iterator<Stage<? extends FlowFragment>> iterator = fragmentStack.iterator(); iterator.hasNext(); ) {
                Stage<? extends FlowFragment> flowFragment = iterator.next();
                if (!flowFragment.isRoot()) {
                    iterator.remove();
                }
            }
        }

        Stage oldTop = null;
        if (fragmentStack.size() > 0) {
            oldTop = fragmentStack.peek();
        }
        // Going to the state already on top leaves the stack size unchanged.
        if (oldTop == null || stage.getState() != oldTop.getState()) {
            fragmentStack.push(stage);
        }

        checkTopForDuplicates();
        return true;
    }

    /**
     * When the top stage is root, this removes every other entry below it with the same state and
     * keeps the order of the rest. For example, with Home as root, [Home, List, Home] becomes
     * [List, Home]. A non-root top leaves the stack unchanged.
     */
    private void checkTopForDuplicates() {
        if (fragmentStack != null && fragmentStack.size() > 1) {
            Stage topElement = fragmentStack.pop();
            if (topElement.isRoot()) {
                Stack<Stage<? extends FlowFragment>> tempStack = new Stack<>();
                while (!fragmentStack.isEmpty()) {
                    Stage<? extends FlowFragment> stage = fragmentStack.pop();
                    if (stage.getState() != topElement.getState()) {
                        tempStack.push(stage);
                    }
                }

                while (!tempStack.isEmpty()) {
                    fragmentStack.push(tempStack.pop());
                }
            }
            fragmentStack.push(topElement);
        }
    }

    public int moveBack() {
        Log.i(TAG, "stack size: " + fragmentStack.size());
        // A single entry is the first stage, so leaving it is up to the caller, which sees
        // MOVE_BACK_NO_OP.
        if (fragmentStack.size() <= 1) {
            return MOVE_BACK_NO_OP;
        }

        Stage stage = fragmentStack.peek();
        if (stage == null) {
            return MOVE_BACK_NO_OP;
        }

        // canGoBack() delegates to the fragment's goBack(). A false answer leaves both the stack
        // and the screen as they are.
        if (!stage.canGoBack()) {
            Log.e(TAG, "stage can not move back");
            return MOVE_BACK_INTERNAL;
        }

        Stage poppedStage = fragmentStack.pop();
        Log.i(TAG, "popped: " + poppedStage.getStageTag());

        // The previous stage is popped as well because goTo pushes it again. For example, [A, B,
        // C] pops C, then B, then goTo pushes B, giving [A, B] with B shown.
        stage = fragmentStack.pop();
        // The private goTo does not consult canNavigate(), and the Callback reports the previous
        // stage's state.
        goTo(stage, false, null);

        return MOVE_BACK_EXTERNAL;
    }

    public Stage getCurrentStage() {
        if (fragmentStack.size() == 0) { return null; }

        return fragmentStack.peek();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void saveState(@NonNull Bundle outState) {
        // An empty stack writes nothing, so a later restoreState finds no EXTRA_STATE_STACK key
        // and keeps its current stages map.
        if (fragmentStack == null || fragmentStack.isEmpty()) { return; }

        ArrayList<Stage<? extends FlowFragment>> parcelableList = new ArrayList<>();

        Stack<Stage<? extends FlowFragment>> oldStacks = new Stack<>();
        // Pops top-first, so parcelableList runs from top to bottom. oldStacks collects the same
        // entries in reverse so the stack can be rebuilt in its original order.
        while (!fragmentStack.isEmpty()) {
            Stage<? extends FlowFragment> stage = fragmentStack.pop();
            if (stage.getItem() == null) {
                Log.e(TAG, "null fragment found at: " + stage.getStageTag());
            }
            // Only fragments added to the FragmentManager are stored. A listed stage without a
            // stored fragment is dropped by restoreState, because getFragment finds nothing under
            // its tag.
            if (stage.getItem().isAdded()) {
                fragmentManager.putFragment(outState, stage.getStageTag(), stage.getItem());
            }
            oldStacks.push(stage);
            parcelableList.add(stage);
        }

        while (!oldStacks.isEmpty()) {
            fragmentStack.push(oldStacks.pop());
        }

        // Each Stage parcels only its tag, its states and its flags. The fragments travel
        // separately through putFragment.
        outState.putParcelableArrayList(EXTRA_STATE_STACK, parcelableList);
    }

    public Map<Integer, Stage<? extends FlowFragment>> restoreState(@Nullable Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        Log.i(TAG, "restoring instance");
        if (bundle.containsKey(EXTRA_STATE_STACK)) {
            // The whole map is replaced, so afterwards it holds only stages restored together with
            // a fragment.
            stages = new HashMap<>();
            ArrayList<Stage<? extends FlowFragment>> parcelableArrayList = bundle.getParcelableArrayList(EXTRA_STATE_STACK);
            if (parcelableArrayList != null) {
                if (fragmentStack == null) {
                    fragmentStack = new Stack<>();
                }

                // Walks from the end of the list, which is the old bottom of the stack, so each
                // push rebuilds the saved order. On a freshly built Flow the stack starts empty.
                for (int i = parcelableArrayList.size() - 1; i >= 0; --i) {
                    Stage<? extends FlowFragment> stage = parcelableArrayList.get(i);
                    // Looks up the fragment saved under the stage tag. If none is found, the stage
                    // goes into neither the map nor the stack.
                    FlowFragment fragment = (FlowFragment) fragmentManager.getFragment(bundle, stage.getStageTag());
                    if (fragment != null) {
                        // A Stage read from a Parcel has null transitions, so setItem applies none
                        // to the restored fragment.
                        stage.setItem(fragment);
                        stages.put(stage.getState(), stage);
                        fragmentStack.push(stage);
                    }
                }
            }
        }

        // Returns the rebuilt map, or the unchanged map when the bundle lacks the key.
        return stages;
    }


    /**
     * Collects stages into a set and takes the support FragmentManager from the activity. build()
     * receives the id of the container that holds each stage's fragment.
     */
    public static class Builder {

        private FragmentManager fragmentManager;
        private AppCompatActivity activity;
        private Set<Stage<? extends FlowFragment>> stages;
        private Callback callback;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
            this.fragmentManager = activity.getSupportFragmentManager();
            this.stages = new HashSet<>();
        }

        public Builder addStage(@NonNull Stage<? extends FlowFragment> stage) {
            this.stages.add(stage);
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Flow build(@IdRes int containerId) {
            Flow flow = new Flow(activity, fragmentManager, stages, containerId);

            if (callback != null) {
                flow.setCallback(callback);
            }

            Log.i(TAG, "Building Flow");
            return flow;
        }
    }

    /**
     * Called after each transaction is committed, with the new active state, including moves made
     * by moveBack.
     */
    public interface Callback {
        void onMovedTo(int state);
    }
}
