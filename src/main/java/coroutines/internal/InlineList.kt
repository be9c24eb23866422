package coroutines.internal

/**
 * 内联列表工具函数。
 *
 * 规则：
 * - null → null
 * - 非 null 非 ArrayList → 原对象（内联单个元素）
 * - ArrayList → ArrayList（直接添加元素）
 *
 * 用于优化有序列表的存储：
 * - 空列表 → null
 * - 单个元素 → 直接内联
 * - 多个元素 → ArrayList
 *
 * 使用方式：
 * ```
 * val node = boxList()           // 空
 * val node2 = node.addToInlineList(item)  // 单元素
 * val node3 = node2.addToInlineList(item2) // 多元素
 * ```
 */

/**
 * 将对象装箱为内联列表（透明函数）。
 * - 空 → null
 * - 已经是 ArrayList → 保持原样
 * - 其他 → 内联
 */
fun boxList(single: Any? = null): Any? = single

/**
 * 向内联列表追加一个元素。
 * - 若 receiver 为 null：返回 boxList(element)（单元素内联）
 * - 若 receiver 是 ArrayList：向其中追加 element，返回 this（不变）
 * - 若 receiver 是单个元素：创建新 ArrayList，包含两个元素，返回新 ArrayList
 */
fun Any?.addToInlineList(element: Any?): Any? {
    // Adding to a list mutates and returns it; a receiver that is itself an ArrayList counts as a
    // list, not one item.
    return if (this == null) boxList(element) else when (this) {
        is ArrayList<*> -> {
            (this as ArrayList<Any?>).add(element)
            boxList(this)
        }
        // 初始容量为 4
        else -> boxList(ArrayList<Any?>(4).apply {
            // Existing element first, new one second, keeping insertion order.
            add(this@addToInlineList)
            add(element)
        })
    }
}
