/* Stand-in for GeckoLib's data ticket: a typed key for data handed to a render frame. */
package software.bernie.geckolib.constant.dataticket;

public record DataTicket<D>(String id, Class<D> type) {
}
