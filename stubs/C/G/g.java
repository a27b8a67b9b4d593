/*
 * Stand-in for the graph library that this renderer plugs into: a plain replacement, not that library.
 */
package C.G;

/**
 * An edge label model. The stand-in places edge labels itself, so the model holds nothing.
 */
public class g
{
}
