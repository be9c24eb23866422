/*
 * Node of a concurrent doubly linked list whose prev and next links are volatile fields changed
 * through AtomicReferenceFieldUpdater. A next link that holds the closed marker ends the list for
 * good. close and setNextIfNull succeed only while next is still null, so a tail gets either one
 * successor or the marker. Subclasses define isRemoved, and remove bridges the nearest live
 * neighbours.
 */
package coroutines.internal

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * LockFreeListNode - 无锁双向链表节点。
 *
 * 使用 AtomicReferenceFieldUpdater 替代 AtomicReference，
 * 在并发场景下维护双向链表结构（prev/next 指针）。
 */
abstract class LockFreeListNode(prev: LockFreeListNode?) {

    @Volatile
    private var `_next$volatile`: Any? = null

    @Volatile
    private var `_prev$volatile`: Any? = prev

    abstract fun isRemoved(): Boolean

    internal companion object {
        /**
         * The names must match the backing field names exactly, including the escaped dollar sign,
         * or newUpdater throws when the companion initializes.
         */
        private val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeListNode::class.java,
            Any::class.java,
            "_prev\$volatile"
        )

        @JvmField
        val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeListNode::class.java,
            Any::class.java,
            "_next\$volatile"
        )

        fun getNextRaw(node: LockFreeListNode) = node.getNextValue()
    }

    fun getNextValue(): Any? = nextUpdater.get(this)

    fun clearPrev() {
        prevUpdater.set(this, null)
    }

    fun getNextNode(): LockFreeListNode? {
        val next = getNextRaw(this)
        // The closed marker reads as null, so a closed node counts as the tail.
        return if (next === ClosedMarker.closed()) null else next as LockFreeListNode?
    }

    fun getPrev(): LockFreeListNode? = prevUpdater.get(this) as LockFreeListNode?

    fun getAlivePrev(): LockFreeListNode? {
        var prev = getPrev()
        while (prev != null && prev.isRemoved()) {
            prev = prevUpdater.get(prev) as LockFreeListNode?
        }
        return prev
    }

    fun getAliveNext(): LockFreeListNode {
        // Throws on a tail; remove checks isTail before calling this.
        var next = getNextNode()!!
        while (next.isRemoved()) {
            // Stops at a removed tail and returns it, since there is nothing further to walk to.
            next = next.getNextNode() ?: break
        }
        return next
    }

    fun isTail(): Boolean = getNextNode() == null

    /**
     * 从链表中移除当前节点（尾节点不处理）：
     * 1. 获取存活的前驱和后继
     * 2. 通过 CAS 更新后继的 prev 链接
     * 3. 再更新前驱的 next 链接
     * 4. 如果后继或前驱在此期间也被移除，重复以上过程
     */
    fun remove() {
        if (isTail()) return
        do {
            val prev = getAlivePrev()
            val next = getAliveNext()
            var curPrev = prevUpdater.get(next)
            while (true) {
                // A null prev on next stays null; otherwise it is set to the live predecessor,
                // retrying the CAS whenever another thread changed it in between.
                val newPrev = if (curPrev == null) null else prev
                if (prevUpdater.compareAndSet(next, curPrev, newPrev)) break
                curPrev = prevUpdater.get(next)
            }
            // This skips the current node and any removed nodes lying between prev and next.
            prev?.let { nextUpdater.set(it, next) }
        } while (next.isRemoved() && !next.isTail() || (prev != null && prev.isRemoved()))
    }

    fun close(): Boolean = nextUpdater.compareAndSet(this, null, ClosedMarker.closed())
    fun setNextIfNull(node: LockFreeListNode): Boolean = nextUpdater.compareAndSet(this, null, node)
}
