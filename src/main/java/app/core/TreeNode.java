package app.core;

/** The property of a nested encoder's field: its tag number. */
public interface TreeNode {
    int tag();
}
