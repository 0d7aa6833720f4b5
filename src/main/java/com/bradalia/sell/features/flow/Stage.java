/*
 * Pairs a FlowFragment with the tag, state number and flags that Flow uses to place it and to
 * decide back moves. Builder applies arguments and transitions to the fragment and then creates
 * the Stage. Flow reads getState, getStageTag, isRoot and canGoBack while navigating. Parceling
 * keeps only the tag, both state numbers and two flags. A Stage read from a Parcel therefore has
 * no fragment until setItem is called, as Flow.restoreState does.
 */
package com.bradalia.sell.features.flow;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.transition.Transition;
import android.util.Log;

public class Stage<T extends FlowFragment> implements Parcelable {

    private static final String TAG = "Stage";
    private T item;
    private String stageTag;
    /**
     * Set from Builder.moveTo, and equal to Flow.NO_STATE when moveTo was never called.
     */
    private int nextState;
    private int state;
    /**
     * Root stages survive clearStack in Flow's goTo. When a root stage is on top, Flow removes
     * same-state copies below it.
     */
    private boolean isRoot = false;
    private boolean navigatesBack = false;

    /**
     * Kept so setItem can apply the transitions to a replacement fragment. They are not parcelled.
     */
    private Transition enterTransition;
    private Transition exitTransition;
    private Transition sharedElementTransition;

    private Stage(T item, String stageTag, int state, boolean isRoot, boolean navigatesBack,
                  @Nullable Transition enterTransition,
                  @Nullable Transition exitTransition,
                  @Nullable Transition sharedElementTransition) {
        this.item = item;
        this.stageTag = stageTag;
        this.state = state;
        this.isRoot = isRoot;
        this.navigatesBack = navigatesBack;

        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
        this.sharedElementTransition = sharedElementTransition;
    }

    public T getItem() {
        return item;
    }

    /**
     * Accepts any FlowFragment and casts it to T without a check, so a wrong subtype only fails
     * where the result of getItem is used as T.
     */
    public void setItem(FlowFragment item) {
        this.item = (T) item;

        if (enterTransition != null) {
            item.setEnterTransition(enterTransition);
        }
        if (exitTransition != null) {
            item.setExitTransition(exitTransition);
        }
        if (sharedElementTransition != null) {
            item.setSharedElementEnterTransition(sharedElementTransition);
        }
    }

    public String getStageTag() {
        return stageTag;
    }

    public int getState() {
        return state;
    }

    public boolean canMoveForward() {
        Log.i(TAG, "can move forward. Item: " + (item));
        return item.canNavigate();
    }

    /**
     * Delegates to the fragment's goBack(). Flow.moveBack treats false as staying on this stage.
     */
    public boolean canGoBack() {
        return item.goBack();
    }

    public void setNextState(int nextState) {
        this.nextState = nextState;
    }

    public int getNextState() {
        return nextState;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public boolean doesNavigateBack() {
        return navigatesBack;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. item and the three
     * transitions stay null.
     */
    protected Stage(Parcel in) {
        stageTag = in.readString();
        state = in.readInt();
        nextState = in.readInt();
        // Each boolean travels as one byte: 1 for true and 0 for false.
        isRoot = in.readByte() != 0;
        navigatesBack = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stageTag);
        dest.writeInt(state);
        dest.writeInt(nextState);
        dest.writeByte((byte) (isRoot ? 1 : 0));
        dest.writeByte((byte) (navigatesBack ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flow.restoreState relies on this creator to rebuild the saved list from the Bundle.
     */
    public static final Creator<Stage> CREATOR = new Creator<Stage>() {
        @Override
        public Stage createFromParcel(Parcel in) {
            return new Stage(in);
        }

        @Override
        public Stage[] newArray(int size) {
            return new Stage[size];
        }
    };

    public static class Builder<T extends FlowFragment> {
        private T t;
        private String tag;
        /**
         * state and nextState default to Flow.NO_STATE (-1), but the constructor always overwrites
         * state.
         */
        private int state = Flow.NO_STATE;

        private boolean root;
        private boolean movesBack;

        private int nextState = Flow.NO_STATE;
        private Transition enterTransition;
        private Transition exitTransition;
        private Transition sharedElementEnterTransition;

        /**
         * Optional, and set on the fragment only inside build().
         */
        private Bundle args;

        public Builder(@NonNull String tag, int state, @NonNull T t) {
            this.tag = tag;
            this.t = t;
            this.state = state;
        }

        public Builder<T> withArgs(@Nullable Bundle args) {
            this.args = args;
            return this;
        }

        public Builder<T> withEnterTransition(@Nullable Transition transit) {
            this.enterTransition = transit;
            return this;
        }

        public Builder<T> withExitTransition(Transition transition) {
            this.exitTransition = transition;
            return this;
        }

        public Builder<T> withSharedElementTransition(@Nullable Transition transition) {
            this.sharedElementEnterTransition = transition;
            return this;
        }

        public Builder<T> moveTo(int state) {
            this.nextState = state;
            return this;
        }

        public Builder<T> root(boolean root) {
            this.root = root;
            return this;
        }

        public Builder<T> moveBack(boolean navigateBack) {
            this.movesBack = navigateBack;
            return this;
        }

        /**
         * Changes the fragment passed to the constructor. The arguments and any non-null
         * transitions are set on it before the Stage wraps it, so calling build twice sets them
         * again on the same fragment.
         */
        public Stage<T> build() {
            if (args != null) {
                t.setArguments(args);
            }

            if (enterTransition != null) {
                t.setEnterTransition(enterTransition);
            }

            if (exitTransition != null) {
                t.setExitTransition(exitTransition);
            }

            if (sharedElementEnterTransition != null) {
                t.setSharedElementEnterTransition(sharedElementEnterTransition);
            }

            Stage<T> stage = new Stage<>(t, tag, state, root, movesBack, enterTransition, exitTransition,
                    sharedElementEnterTransition);
            // nextState is not a constructor parameter, so it is set after construction and
            // defaults to NO_STATE.
            stage.setNextState(nextState);

            return stage;
        }
    }
}
