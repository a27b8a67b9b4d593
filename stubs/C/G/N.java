/*
 * Stand-in for the graph library that this renderer plugs into: a plain replacement, not that library.
 */
package C.G;

/**
 * A node label model. The stand-in places node labels itself, so the model holds nothing.
 */
public class N
{
}
