/*
 * An empty class with no fields or methods, so it carries no data.
 */
package tai.mengzhu.circle.entity;

public class ConnectEvent {
}
