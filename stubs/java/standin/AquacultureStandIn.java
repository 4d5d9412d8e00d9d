// Stand-in for the Aquaculture mod: registers a few of its items (the rest stay absent); loaded with --aquaculture.
package standin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("aquaculture")
public class AquacultureStandIn {

	public AquacultureStandIn(FMLJavaModLoadingContext context) {
		for (String name : new String[] {"atlantic_cod", "tuna", "box_turtle", "algae", "tin_can", "neptunium_nugget", "neptunes_bounty"}) {
			Identifier id = Identifier.fromNamespaceAndPath("aquaculture", name);
			BuiltInRegistries.ITEM.register(id, new Item(id));
		}
	}
}
