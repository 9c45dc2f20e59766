package app.common;

/**
 * The kind of device, by its smallest screen width.
 */
public enum DeviceForm {
    Phone,
    SmallTablet,
    Tablet
}
