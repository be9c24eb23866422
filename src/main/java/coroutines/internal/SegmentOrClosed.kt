/*
 * Helpers that tell a segment reference apart from the shared closed marker; asSegment throws
 * IllegalStateException when given the marker.
 */
package coroutines.internal

internal fun boxSegment(segment: Any?): Any? = segment

fun asSegment(segment: Any?): Segment<*> {
    check(segment !== ClosedMarker.closed()) { "Does not contain segment" }
    return segment as Segment<*>
}

fun isClosed(segment: Any?): Boolean = segment === ClosedMarker.closed()
