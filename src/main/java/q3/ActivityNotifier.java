package q3;

/**
 * Marks a call screen that the device link service tells about its call (through
 * VideoFrameListener and c4.CallListener); it adds no methods of its own.
 */
public interface ActivityNotifier {
}
