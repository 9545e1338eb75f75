// Stand-in for Jade's IPluginConfig: the mod only receives it.
package snownee.jade.api.config;

public interface IPluginConfig {
}
