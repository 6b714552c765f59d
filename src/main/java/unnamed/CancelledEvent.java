package unnamed;

public class CancelledEvent extends TaskEvent {
}
