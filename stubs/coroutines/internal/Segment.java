// Stand-in for kotlinx-coroutines' internal Segment (internal to the library), for the first-commit
// copy coroutines/internal/SegmentOrClosed.kt, which only casts to it.
package coroutines.internal;

/**
 * Empty body, unlike the library's Segment, which carries an id and linked neighbours.
 */
public abstract class Segment<S extends Segment<S>> {
}
