package app.media;

/**
 * Declares an empty abstract base type with no members.
 */
public abstract class MediaDecoderBase {
}
