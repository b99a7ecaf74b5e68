// Stand-in for SuperSLiM (com.tonicartos.superslim, sectioned RecyclerView layout manager), which is not served here.
package com.tonicartos.superslim;

/** Section layout of one item per row. */
public final class LinearSLM {
    public static final String ID = "linear";

    private LinearSLM() {
    }
}
