// Stand-in for RecyclerView.getItemDecorationCount() and removeItemDecorationAt(int) of later
// support libraries: recyclerview-v7 25.3.1, the served version, does not have them.
@file:JvmName("RecyclerViewDecorations")

package android.support.v7.widget

val RecyclerView.itemDecorationCount: Int
    get() = mItemDecorations.size

fun RecyclerView.removeItemDecorationAt(index: Int) = removeItemDecoration(mItemDecorations[index])
